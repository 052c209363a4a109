/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: each incoming message has its
 * sender and data payload written at error level, and a token refresh is logged without the
 * token's value.
 */
package com.brivonor.directchat.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "Message Notification Body: " + remoteMessage.getData());
    }

    @Override
    public void onNewToken(String s) {
        Log.e(TAG, "Refreshed token received");
    }


}
