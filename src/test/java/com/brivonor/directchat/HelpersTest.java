/*
 * Tests helper classes on their own: the push-message service and analytics events, which are
 * checked through ShadowLog output, and the contacts manager against a fake contacts provider. It
 * also covers the number stripping, message id, and date formatting helpers. TableProvider's
 * static columns, rows and inserted list are shared, so each contacts test rewrites them before it
 * registers the provider.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HelpersTest extends AppTest {

    /**
     * True when any log entry under the tag contains the text as a substring.
     */
    private static boolean logged(String tag, String text) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void pushMessagesAndAnalyticsAreLogged() {
        // The RemoteMessage is built from a Bundle. The "from" key gives the sender, and "title"
        // stays in the data map, which is logged as {title=Hello}.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        message.putString("from", "sender-1");
        message.putString("title", "Hello");
        service.onMessageReceived(new RemoteMessage(message));
        service.onNewToken("token");
        assertTrue(logged("MyFirebaseMsgService", "From: sender-1"));
        assertTrue(logged("MyFirebaseMsgService", "{title=Hello}"));
        assertTrue(logged("MyFirebaseMsgService", "Refreshed token received"));

        // The event is logged under its name, with the type parameter shown as type=send_sms.
        EventTrackerUtils.trackPickAttachmentEvent("+919876543210", "send_sms");
        assertTrue(logged("FirebaseAnalytics", "pick_attachment"));
        assertTrue(logged("FirebaseAnalytics", "type=send_sms"));

        launchMain();
        // Starting the main screen logs a screen event with the activity's class name.
        assertTrue(logged("FirebaseAnalytics", "item_name=MainActivity"));
    }

    @Test
    public void loadListsContactIdsAndNamesSortedByName() {
        // Rows are given unsorted. The expected order alice, Bob, carol ignores case, whereas
        // plain String order would put "Bob" first.
        TableProvider.columns = new String[]{Contacts._ID, Contacts.DISPLAY_NAME};
        TableProvider.ROWS.clear();
        TableProvider.ROWS.add(new Object[]{"7", "carol"});
        TableProvider.ROWS.add(new Object[]{"3", "Bob"});
        TableProvider.ROWS.add(new Object[]{"5", "alice"});
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        assertEquals("[{\"contactId\":\"5\",\"name\":\"alice\"},{\"contactId\":\"3\",\"name\":\"Bob\"},"
                + "{\"contactId\":\"7\",\"name\":\"carol\"}]", JsonUtils.toJson(ContactsManager.load(app)));
    }

    @Test
    public void updateMyContactAddsAMessageRowToTheContactsRawContact() {
        // Contact 7 maps to raw contact 42, and the update must insert exactly one data row for
        // raw contact 42.
        TableProvider.columns = new String[]{Contacts._ID, Contacts.NAME_RAW_CONTACT_ID};
        TableProvider.ROWS.clear();
        TableProvider.ROWS.add(new Object[]{"7", "42"});
        TableProvider.INSERTED.clear();
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        ContactsManager.updateMyContact(app, "7");
        assertEquals(1, TableProvider.INSERTED.size());
        ContentValues row = TableProvider.INSERTED.get(0);
        assertEquals("42", row.getAsString(ContactsContract.Data.RAW_CONTACT_ID));
        // The inserted row has no _ID of its own, so the provider assigns one.
        assertFalse(row.containsKey(ContactsContract.Data._ID));
        assertTrue(row.getAsString(ContactsContract.Data.MIMETYPE).endsWith(".message"));
    }

    @Test
    public void helpersAsGiven() {
        // Spaces and dashes are removed, and the leading '+' is kept.
        assertEquals("+15550100", ContactsManager.strip("+1 555-0100"));
        assertTrue(Utils.generateMessageId("msg").startsWith("msg"));
        // With the 3-character prefix, the whole id is 39 characters, so 36 characters follow the
        // prefix.
        assertEquals(39, Utils.generateMessageId("msg").length());
        assertEquals("05/03/2024", DateUtils.convertDateStringToString("2024-03-05", "yyyy-MM-dd", "dd/MM/yyyy"));
        // An unparsable input gives an empty string instead of throwing.
        assertEquals("", DateUtils.convertDateStringToString("not a date", "yyyy-MM-dd", "dd/MM/yyyy"));
        long at = 1700000000000L;
        // One hour given in milliseconds, together with the time 1700000000000, gives "Today, "
        // followed by that time in 12-hour US format.
        assertEquals("Today, " + new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(at)),
                DateUtils.formatDurationAgo(3600000L, at));
        // With no matching rows registered, the call details are empty, and a null argument also
        // gives an empty list.
        assertEquals(0, new ContactsManager(app).getCallDetails(app).size());
        assertEquals(0, new ContactsManager(app).getContactForShare(null).size());
    }
}
