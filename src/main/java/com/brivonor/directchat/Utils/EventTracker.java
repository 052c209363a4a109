/*
 * Fans screen views and named events out to every registered analytics listener, and Firebase
 * Analytics is the only listener the code registers. initFirebaseAnalytics must run first: it
 * opens the shared preferences store and then registers the Firebase listener, and until then the
 * static trackScreen and trackEvent overloads loop over an empty map and do nothing. Each listener
 * merges the stored user mobile, if any, into the caller's extras before logging. The listener map
 * and the preferences are static state shared by all callers.
 */
package com.brivonor.directchat.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static final int DEFAULT_MIN_HIT_LIMIT = 15;
    private static final int MIN_HIT_LIMIT = 3;

    private static final String PREF_TRACKER = "pref_event_tracker";

    private static final String FIREBASE_ANALYTICS = "firebase-analytics";

    /**
     * Keyed by listener name. Registering under an existing name replaces the earlier listener, so
     * calling initFirebaseAnalytics twice still logs each event once. HashMap gives no fixed order
     * for notifying listeners.
     */
    private static final Map<String, TrackEventListener> EVENT_LISTENERS = new HashMap<>();
    /**
     * Created when the class loads, but its preferences stay null until init runs.
     */
    private static final EventTracker SINGLETON = new EventTracker();

    private static final String KEY_USER_MOBILE = "user_mobile";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_IS_USER_TOKEN_REGISTERED = "is_user_token_registered";

    private static final String USER_TOKEN_EMPTY = "EMPTY";

    /**
     * The private getters read this without a null check. They are reached only through
     * addUserInfo inside the listener, which is registered after init, so the field is already set
     * by then.
     */
    private SharedPreferences preferences;

    public static void initFirebaseAnalytics(Context context) {
        SINGLETON.init(context);
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Registration comes after init so that the listener's addUserInfo calls always find
        // preferences set.
        SINGLETON.register(FIREBASE_ANALYTICS, new TrackEventListener() {
            @Override
            public void trackScreen(String name, HashMap<String, String> extras) {
                // May return the caller's own map with mobile added, a new map holding only
                // mobile, or null.
                HashMap<String, String> map = SINGLETON.addUserInfo(extras);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                // Null when the caller passed no extras and no mobile is stored, so only the two
                // screen fields are sent.
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Extras are written after the category and name, so an extra with the
                        // same key replaces them.
                        params.putString(entry.getKey(), entry.getValue());
                    }
                }
                // Example: trackScreen("home") with stored mobile "m" logs view_item with
                // item_category=screen, item_name=home, mobile=m.
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
            }

            @Override
            public void trackEvent(String event, HashMap<String, String> extras) {
                HashMap<String, String> map = SINGLETON.addUserInfo(extras);
                Bundle params = new Bundle();
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        params.putString(entry.getKey(), entry.getValue());
                    }
                }

                // The caller's event string is used directly as the Firebase event name.
                firebaseAnalytics.logEvent(event, params);
            }
        });
    }

    public static void trackScreen(String name) {
        for (TrackEventListener listener : EVENT_LISTENERS.values()) {
            listener.trackScreen(name, null);
        }
    }

    public static void trackScreen(String name, final String id) {
        // Wraps the id under the "id" key.
        trackScreen(name, new HashMap<String, String>() {{
            put(EventKey.KEY_ID, id);
        }});
    }

    public static void trackScreen(String name, HashMap<String, String> params) {
        for (TrackEventListener listener : EVENT_LISTENERS.values()) {
            listener.trackScreen(name, params);
        }
    }

    /**
     * params may be null; the listener then sends only the stored mobile, or an empty bundle.
     */
    public static void trackEvent(String event, HashMap<String, String> params) {
        for (TrackEventListener listener : EVENT_LISTENERS.values()) {
            listener.trackEvent(event, params);
        }
    }

    private void init(Context context) {
        preferences = context.getSharedPreferences(PREF_TRACKER, Context.MODE_PRIVATE);
    }

    private String getUserMobile() {
        return preferences.getString(KEY_USER_MOBILE, null);
    }

    /**
     * Silently does nothing before init. apply() writes in the background.
     */
    private static void setUserMobile(String mobile) {
        if (SINGLETON.preferences != null) {
            SINGLETON.preferences.edit().putString(KEY_USER_MOBILE, mobile).apply();
        }
    }

    private String getUserToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    private boolean isUserTokenRegistered() {
        return preferences.getBoolean(KEY_IS_USER_TOKEN_REGISTERED, false);
    }

    private static void setUserTokenRegistered(boolean isRegistered) {
        if (SINGLETON.preferences != null) {
            SINGLETON.preferences.edit().putBoolean(KEY_IS_USER_TOKEN_REGISTERED, isRegistered).apply();
        }
    }

    // Adds the stored mobile (if any) to the event parameters
    private HashMap<String, String> addUserInfo(HashMap<String, String> map) {
        // When no mobile is stored, the map comes back untouched. Otherwise the caller's map is
        // changed in place, and a "mobile" entry the caller set is overwritten by the stored
        // value.
        String mobile = getUserMobile();
        if (mobile == null) {
            return map;
        }

        if (map == null) {
            map = new HashMap<>();
        }
        if (mobile != null) {
            map.put(EventKey.KEY_MOBILE, mobile);
        }
        return map;
    }

    private void register(String name, TrackEventListener listener) {
        EVENT_LISTENERS.put(name, listener);
    }

    private interface TrackEventListener {
        void trackScreen(String name, HashMap<String, String> extras);

        void trackEvent(String event, HashMap<String, String> extras);
    }

    public static class EventValue {
        public static final String VALUE_BTN_LOGIN = "btn_login";
        public static final String VALUE_RATE_APP_ON_STORE = "rate_app_on_store";
        public static final String VALUE_CONTACT_US = "contact_us";
        public static final String VALUE_CUSTOM_TEXT = "custom_text";
        public static final String VALUE_SMS = "send_sms";
        public static final String VALUE_SHARE_APP = "share_app";
        public static final String VALUE_WHATSAPP_MEDIA_MESSAGE = "send_whatsapp_media_message";
        public static final String VALUE_WHATSAPP_MESSAGE = "send_whatsapp_message";
    }

    public static class EventKey {
        public static final String KEY_ID = "id";
        public static final String KEY_VERIFICATION_CODE = "verification_code";
        public static final String KEY_MOBILE = "mobile";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_VIEW = "view";
        public static final String KEY_TYPE = "type";
    }

    public static class Event {
        public static final String EVENT_CLICK = "click";
        public static final String EVENT_LOGIN = "login";
        public static final String EVENT_LOGOUT = "logout";
        public static final String EVENT_VERIFY_MOBILE = "verify_mobile";
        public static final String EVENT_EXTERNAL_SHARE = "external_share";
        public static final String EVENT_PICK_ATTACHMENT = "pick_attachment";
        public static final String EVENT_VIEW_ITEM = "view_item";
    }

}
