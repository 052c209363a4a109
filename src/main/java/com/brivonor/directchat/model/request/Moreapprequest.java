/*
 * A caller fills a Data through its three setters and attaches it with setData. Fields that are
 * never set keep the Java defaults: false for isNewApp, and null for appurl and deviceType.
 */
package com.brivonor.directchat.model.request;

/**
 * Body of the MoreAPP request: {"data":{"isNewApp":…,"appurl":…,"deviceType":…}}.
 */
public class Moreapprequest {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private boolean isNewApp;
        private String appurl;
        private String deviceType;

        public void setIsNewApp(boolean isNewApp) {
            this.isNewApp = isNewApp;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }
    }
}
