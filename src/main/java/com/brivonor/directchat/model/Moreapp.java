/*
 * Gson model for a list of app entries under the JSON key Moreapp, each entry holding icon, name,
 * URL and description strings.
 */
package com.brivonor.directchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Moreapp {

    @SerializedName("Moreapp")
    @Expose
    private List<Data> moreapp = null;

    public List<Data> getMoreapp() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return moreapp;
    }

    public void setMoreapp(List<Data> moreapp) {
        this.moreapp = moreapp;
    }

    public class Data {

        /**
         * Data has only this four-argument constructor and is a non-static inner class, so
         * building one in code needs an enclosing instance, as in moreapp.new Data(...). Gson
         * fills the fields by key without calling this constructor.
         */
        public Data(String appicon, String appname, String appurl, String appdesc) {
            this.appicon = appicon;
            this.appname = appname;
            this.appurl = appurl;
            this.appdesc = appdesc;
        }

        @SerializedName("appicon")
        @Expose
        private String appicon;

        @SerializedName("appname")
        @Expose
        private String appname;

        @SerializedName("appurl")
        @Expose
        private String appurl;

        @SerializedName("appdesc")
        @Expose
        private String appdesc;

        public String getAppicon() {
            return appicon;
        }

        public void setAppicon(String appicon) {
            this.appicon = appicon;
        }

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getAppdesc() {
            return appdesc;
        }

        public void setAppdesc(String appdesc) {
            this.appdesc = appdesc;
        }
    }
}
