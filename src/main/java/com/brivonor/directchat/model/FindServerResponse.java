/*
 * Gson model for the server's lookup reply. The top level holds a base URL, a version string, map
 * keys, ad-unit identifiers for Admob and FB slots, and a list of ad-removal plans. Nested objects
 * hold app-version data and a host/port pair. Each field is filled from the JSON key in its
 * @SerializedName. Getters and setters pass values through unchanged, and no method checks or
 * converts them.
 */
package com.brivonor.directchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindServerResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible edits to
     * the class; changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8723809311597014085L;

    @SerializedName("BaseURL")
    @Expose
    private String baseURL;

    @SerializedName("Version")
    @Expose
    private String version;

    @SerializedName("RABU")
    @Expose
    private String rABU;

    @SerializedName("AppInfo")
    @Expose
    private AppInfo appInfo;

    @SerializedName("GoogleMapApiKey")
    @Expose
    private String googleMapApiKey;

    @SerializedName("GoogleMapsKey")
    @Expose
    private String googleMapsKey;

    @SerializedName("GoogleAndroidNearBy")
    @Expose
    private String googleAndroidNearBy;

    @SerializedName("Admob_Banner_Main_Screen_Top")
    @Expose
    private String admob_Banner_Main_Screen_Top;

    @SerializedName("Admob_Banner_Main_Screen_Bottom")
    @Expose
    private String admob_Banner_Main_Screen_Bottom;

    @SerializedName("Admob_Banner_Custom_Text_Screen_Top")
    @Expose
    private String admob_Banner_Custom_Text_Screen_Top;

    @SerializedName("Admob_Banner_Custom_Text_Screen_Bottom")
    @Expose
    private String admob_Banner_Custom_Text_Screen_Bottom;

    @SerializedName("Admob_Interstitial_Main_Screen")
    @Expose
    private String admob_Interstitial_Main_Screen;

    @SerializedName("Admob_Interstitial_Custom_Text_Screen")
    @Expose
    private String admob_Interstitial_Custom_Text_Screen;

    @SerializedName("FB_Interstitial_Main_Screen")
    @Expose
    private String FB_Interstitial_Main_Screen;

    @SerializedName("FB_Interstitial_Custom_Text_Screen")
    @Expose
    private String FB_Interstitial_Custom_Text_Screen;

    @SerializedName("FB_Banner_Main_Screen_Top")
    @Expose
    private String FB_Banner_Main_Screen_Top;

    @SerializedName("FB_Banner_Main_Screen_Bottom")
    @Expose
    private String FB_Banner_Main_Screen_Bottom;

    @SerializedName("FB_Banner_Custom_Text_Screen_Top")
    @Expose
    private String FB_Banner_Custom_Text_Screen_Top;

    @SerializedName("FB_Banner_Custom_Text_Screen_Bottom")
    @Expose
    private String FB_Banner_Custom_Text_Screen_Bottom;

    @SerializedName("AdRemovePlan")
    @Expose
    private List<AdRemovePlan> AdRemovePlan = null;

    public List<AdRemovePlan> getAdRemovePlan() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return AdRemovePlan;
    }

    public void setAdRemovePlan(List<AdRemovePlan> adRemovePlan) {
        this.AdRemovePlan = adRemovePlan;
    }

    @SerializedName("ServerData")
    @Expose
    private ServerData serverData;

    public ServerData getServerData() {
        return serverData;
    }

    public void setServerData(ServerData serverData) {
        this.serverData = serverData;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRABU() {
        return rABU;
    }

    public void setRABU(String rABU) {
        this.rABU = rABU;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }


    public String getGoogleMapApiKey() {
        return googleMapApiKey;
    }

    public void setGoogleMapApiKey(String googleMapApiKey) {
        this.googleMapApiKey = googleMapApiKey;
    }

    public String getGoogleMapsKey() {
        return googleMapsKey;
    }

    public void setGoogleMapsKey(String googleMapsKey) {
        this.googleMapsKey = googleMapsKey;
    }

    public String getGoogleAndroidNearBy() {
        return googleAndroidNearBy;
    }

    public void setGoogleAndroidNearBy(String googleAndroidNearBy) {
        this.googleAndroidNearBy = googleAndroidNearBy;
    }

    public String getAdmob_Banner_Main_Screen_Top() {
        return admob_Banner_Main_Screen_Top;
    }

    public void setAdmob_Banner_Main_Screen_Top(String admob_Banner_Main_Screen_Top) {
        this.admob_Banner_Main_Screen_Top = admob_Banner_Main_Screen_Top;
    }

    public String getAdmob_Banner_Main_Screen_Bottom() {
        return admob_Banner_Main_Screen_Bottom;
    }

    public void setAdmob_Banner_Main_Screen_Bottom(String admob_Banner_Main_Screen_Bottom) {
        this.admob_Banner_Main_Screen_Bottom = admob_Banner_Main_Screen_Bottom;
    }

    public String getAdmob_Banner_Custom_Text_Screen_Top() {
        return admob_Banner_Custom_Text_Screen_Top;
    }

    public void setAdmob_Banner_Custom_Text_Screen_Top(String admob_Banner_Custom_Text_Screen_Top) {
        this.admob_Banner_Custom_Text_Screen_Top = admob_Banner_Custom_Text_Screen_Top;
    }

    public String getAdmob_Banner_Custom_Text_Screen_Bottom() {
        return admob_Banner_Custom_Text_Screen_Bottom;
    }

    public void setAdmob_Banner_Custom_Text_Screen_Bottom(String admob_Banner_Custom_Text_Screen_Bottom) {
        this.admob_Banner_Custom_Text_Screen_Bottom = admob_Banner_Custom_Text_Screen_Bottom;
    }

    public String getAdmob_Interstitial_Main_Screen() {
        return admob_Interstitial_Main_Screen;
    }

    public void setAdmob_Interstitial_Main_Screen(String admob_Interstitial_Main_Screen) {
        this.admob_Interstitial_Main_Screen = admob_Interstitial_Main_Screen;
    }

    public String getAdmob_Interstitial_Custom_Text_Screen() {
        return admob_Interstitial_Custom_Text_Screen;
    }

    public void setAdmob_Interstitial_Custom_Text_Screen(String admob_Interstitial_Custom_Text_Screen) {
        this.admob_Interstitial_Custom_Text_Screen = admob_Interstitial_Custom_Text_Screen;
    }

    public String getFB_Interstitial_Main_Screen() {
        return FB_Interstitial_Main_Screen;
    }

    public void setFB_Interstitial_Main_Screen(String FB_Interstitial_Main_Screen) {
        // The parameter has the same name as the field, so the this. prefix is what makes this an
        // assignment to the field rather than to itself; the other FB_ setters depend on it in the
        // same way.
        this.FB_Interstitial_Main_Screen = FB_Interstitial_Main_Screen;
    }

    public String getFB_Interstitial_Custom_Text_Screen() {
        return FB_Interstitial_Custom_Text_Screen;
    }

    public void setFB_Interstitial_Custom_Text_Screen(String FB_Interstitial_Custom_Text_Screen) {
        this.FB_Interstitial_Custom_Text_Screen = FB_Interstitial_Custom_Text_Screen;
    }

    public String getFB_Banner_Main_Screen_Top() {
        return FB_Banner_Main_Screen_Top;
    }

    public void setFB_Banner_Main_Screen_Top(String FB_Banner_Main_Screen_Top) {
        this.FB_Banner_Main_Screen_Top = FB_Banner_Main_Screen_Top;
    }

    public String getFB_Banner_Main_Screen_Bottom() {
        return FB_Banner_Main_Screen_Bottom;
    }

    public void setFB_Banner_Main_Screen_Bottom(String FB_Banner_Main_Screen_Bottom) {
        this.FB_Banner_Main_Screen_Bottom = FB_Banner_Main_Screen_Bottom;
    }

    public String getFB_Banner_Custom_Text_Screen_Top() {
        return FB_Banner_Custom_Text_Screen_Top;
    }

    public void setFB_Banner_Custom_Text_Screen_Top(String FB_Banner_Custom_Text_Screen_Top) {
        this.FB_Banner_Custom_Text_Screen_Top = FB_Banner_Custom_Text_Screen_Top;
    }

    public String getFB_Banner_Custom_Text_Screen_Bottom() {
        return FB_Banner_Custom_Text_Screen_Bottom;
    }

    public void setFB_Banner_Custom_Text_Screen_Bottom(String FB_Banner_Custom_Text_Screen_Bottom) {
        this.FB_Banner_Custom_Text_Screen_Bottom = FB_Banner_Custom_Text_Screen_Bottom;
    }

    /**
     * Non-static inner class with its own fixed serialVersionUID, so AppInfo can go through Java
     * serialization along with its enclosing response.
     */
    public class AppInfo implements Serializable {

        private static final long serialVersionUID = 4256902245058294432L;

        @SerializedName("Androidv")
        @Expose
        private double androidv;

        @SerializedName("AndroidForce")
        @Expose
        private boolean androidForce;

        @SerializedName("Iosv")
        @Expose
        private double iosv;

        @SerializedName("IosForce")
        @Expose
        private boolean iosForce;

        public double getAndroidv() {
            return androidv;
        }

        public void setAndroidv(double androidv) {
            this.androidv = androidv;
        }

        public boolean isAndroidForce() {
            return androidForce;
        }

        public void setAndroidForce(boolean androidForce) {
            this.androidForce = androidForce;
        }

        public double getIosv() {
            return iosv;
        }

        public void setIosv(double iosv) {
            this.iosv = iosv;
        }

        public boolean isIosForce() {
            return iosForce;
        }

        public void setIosForce(boolean iosForce) {
            this.iosForce = iosForce;
        }
    }

    /**
     * All five fields are Strings, including Duration and IndianAmount, so they hold exactly what
     * the server sends, and any arithmetic on them needs parsing first.
     */
    public class AdRemovePlan {

        @SerializedName("_id")
        @Expose
        private String id;

        @SerializedName("PlanDesc")
        @Expose
        private String planDesc;

        @SerializedName("Duration")
        @Expose
        private String duration;

        @SerializedName("IndianAmount")
        @Expose
        private String indianAmount;

        @SerializedName("ProductIds")
        @Expose
        private String productIds;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlanDesc() {
            return planDesc;
        }

        public void setPlanDesc(String planDesc) {
            this.planDesc = planDesc;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getIndianAmount() {
            return indianAmount;
        }

        public void setIndianAmount(String indianAmount) {
            this.indianAmount = indianAmount;
        }

        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

    }

    /**
     * Host and Port both arrive as Strings; Port is not parsed here, so a value such as "8080"
     * must be converted to a number before it is used as a port.
     */
    public class ServerData implements Serializable {

        private static final long serialVersionUID = -3634176093999575727L;

        @SerializedName("Host")
        @Expose
        private String host;

        @SerializedName("Port")
        @Expose
        private String port;

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
