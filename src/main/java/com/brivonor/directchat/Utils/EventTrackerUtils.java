/*
 * Wraps EventTracker.trackEvent for the app's login, logout, verification, share and attachment
 * actions, building each parameter map from the shared Event, EventKey and EventValue constants.
 * Every method forwards a single event, so nothing is logged before
 * EventTracker.initFirebaseAnalytics has run.
 */
package com.brivonor.directchat.Utils;

import com.brivonor.directchat.Utils.EventTracker.Event;
import com.brivonor.directchat.Utils.EventTracker.EventKey;
import com.brivonor.directchat.Utils.EventTracker.EventValue;

import java.util.HashMap;

public class EventTrackerUtils {

    public static void trackLoginClickEvent(String mobile) {
        EventTracker.trackEvent(Event.EVENT_CLICK, new HashMap<String, String>() {{
            // If a mobile is already stored, EventTracker replaces this value with the stored one
            // before logging.
            put(EventKey.KEY_MOBILE, mobile);
            put(EventKey.KEY_VIEW, EventValue.VALUE_BTN_LOGIN);
        }});
    }

    public static void trackLoginSuccessEvent(String mobile) {
        EventTracker.trackEvent(Event.EVENT_LOGIN, new HashMap<String, String>() {{
            put(EventKey.KEY_MOBILE, mobile);
        }});
    }

    public static void trackVerifyMobileEvent(String mobile, String verificationCode) {
        EventTracker.trackEvent(Event.EVENT_VERIFY_MOBILE, new HashMap<String, String>() {{
            put(EventKey.KEY_MOBILE, mobile);
        }});
    }

    public static void trackLogoutEvent() {
        // With no extras, the event carries only the stored mobile, if there is one.
        EventTracker.trackEvent(Event.EVENT_LOGOUT, null);
    }

    public static void trackExternalShareEvent(final String id) {
        // A null id sends no event at all.
        if (id == null) {
            return;
        }
        EventTracker.trackEvent(Event.EVENT_EXTERNAL_SHARE, new HashMap<String, String>() {{
            put(EventKey.KEY_ID, id);
        }});
    }

    public static void trackPickAttachmentEvent(final String chatOnId, final String type) {
        // Only a null type stops the event.
        if (type == null) {
            return;
        }
        EventTracker.trackEvent(Event.EVENT_PICK_ATTACHMENT, new HashMap<String, String>() {{
            // chatOnId is not checked, so a null id is sent as a null value.
            put(EventKey.KEY_ID, chatOnId);
            put(EventKey.KEY_TYPE, type);
        }});
    }
}
