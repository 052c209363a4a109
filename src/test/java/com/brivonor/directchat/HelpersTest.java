package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;

import com.brivonor.directchat.Utils.ContactsManager;
import com.brivonor.directchat.Utils.DateUtils;
import com.brivonor.directchat.Utils.EventTrackerUtils;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.Utils.Utils;
import com.brivonor.directchat.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class HelpersTest extends AppTest {

    private static boolean logged(String tag, String text) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void pushMessagesAndAnalyticsAreLogged() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        message.putString("from", "sender-1");
        message.putString("title", "Hello");
        service.onMessageReceived(new RemoteMessage(message));
        service.onNewToken("token");
        assertTrue(logged("MyFirebaseMsgService", "From: sender-1"));
        assertTrue(logged("MyFirebaseMsgService", "{title=Hello}"));
        assertTrue(logged("MyFirebaseMsgService", "Refreshed token received"));

        EventTrackerUtils.trackPickAttachmentEvent("+919876543210", "send_sms");
        assertTrue(logged("FirebaseAnalytics", "pick_attachment"));
        assertTrue(logged("FirebaseAnalytics", "type=send_sms"));

        launchMain();
        assertTrue(logged("FirebaseAnalytics", "item_name=MainActivity"));
    }

    /** A contacts provider whose Contacts table holds three people. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{"7", "carol"});
            cursor.addRow(new Object[]{"3", "Bob"});
            cursor.addRow(new Object[]{"5", "alice"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void loadListsContactIdsAndNamesSortedByName() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        assertEquals("[{\"contactId\":\"5\",\"name\":\"alice\"},{\"contactId\":\"3\",\"name\":\"Bob\"},"
                + "{\"contactId\":\"7\",\"name\":\"carol\"}]", JsonUtils.toJson(ContactsManager.load(app)));
    }

    @Test
    public void helpersAsGiven() {
        assertEquals("+15550100", ContactsManager.strip("+1 555-0100"));
        assertTrue(Utils.generateMessageId("msg").startsWith("msg"));
        assertEquals(39, Utils.generateMessageId("msg").length());
        assertEquals("05/03/2024", DateUtils.convertDateStringToString("2024-03-05", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals("", DateUtils.convertDateStringToString("not a date", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals(0, new ContactsManager(app).getCallDetails(app).size());
    }
}
