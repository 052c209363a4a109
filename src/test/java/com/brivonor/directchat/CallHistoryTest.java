/*
 * Tests the call-history picker under Robolectric. A fake call log is served from the static rows
 * of TableProvider, and ShareContactsActivity is opened over it with READ_CALL_LOG granted. The
 * first test checks that rows are listed newest first, and that a tapped row's number comes back
 * to the main screen split into a country code and a local number. The second test checks that
 * dragging along the list's right edge scrolls it and draws the section letter. TableProvider's
 * columns and rows are static and shared, so each test rewrites them before it registers the
 * provider and builds the activity.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.directchat.adapter.ActivityChatContactsAllRecyclerAdapter;
import com.brivonor.directchat.model.ContactHistory;
import com.brivonor.directchat.scroll.FastScrollRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryTest extends AppTest {

    /**
     * Takes a flat list of name and number pairs, so its length must be even; an odd length throws
     * at calls[i + 1]. For example, ("A", n1, null, n2) becomes two rows dated 1700000000000 and
     * 1700000000002, so each later pair is the newer call. The provider is registered under the
     * call log authority before the activity is built, so it is in place for everything the
     * activity reads.
     */
    private ShareContactsActivity openCallHistory(String... calls) throws Exception {
        // The device's call log, oldest first.
        TableProvider.columns = new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        // ROWS is static and outlives a single test, so rows left by an earlier test must be
        // removed here.
        TableProvider.ROWS.clear();
        for (int i = 0; i < calls.length; i += 2) {
            // The type column is "2", the value of CallLog.Calls.OUTGOING_TYPE. The date rises by
            // 2 ms for each pair because i steps by 2.
            TableProvider.ROWS.add(new Object[]{calls[i], calls[i + 1], "2", String.valueOf(1700000000000L + i)});
        }
        Robolectric.setupContentProvider(TableProvider.class, CallLog.AUTHORITY);
        return Robolectric.buildActivity(ShareContactsActivity.class).setup().get();
    }

    /**
     * The adapter exists only once the call log has loaded, so this polls for it, then idles the
     * main looper so the rows get bound before callers look up view holders.
     */
    private static RecyclerView list(ShareContactsActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rvContactList);
        AppHost.runUntil(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    @Test
    public void grantedPermissionListsTheCallLogAndATapFillsTheNumber() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.imgRightIcon).performClick();
        // Keeps the pick request so its exact intent can be handed back later through
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();

        // The second call has no cached name and the later date, so it should come first and show
        // its number.
        ShareContactsActivity history = openCallHistory("Alice", "+447700900123", null, "+919876543210");
        ShadowActivity.PermissionsRequest asked = shadowOf(history).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALL_LOG, asked.requestedPermissions[0]);
        // Robolectric does not answer the permission dialog, so the grant is recorded and then
        // delivered to the activity's callback by hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        history.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView list = list(history);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("+919876543210", ((TextView) first.itemView.findViewById(R.id.txtUserName)).getText().toString());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Alice", ((TextView) second.itemView.findViewById(R.id.txtUserName)).getText().toString());
        // The second row is the first call, at i = 0, so its time text must match the adapter's
        // own format of 1700000000000.
        assertEquals(ActivityChatContactsAllRecyclerAdapter.dateFormat(1700000000000L),
                ((TextView) second.itemView.findViewById(R.id.txtTime)).getText().toString());

        // A tap ends the picker with the chosen ContactHistory as the EXTRA_CONTACTS extra of the
        // result.
        second.itemView.performClick();
        assertTrue(history.isFinishing());
        Intent result = shadowOf(history).getResultIntent();
        assertEquals("+447700900123", ((ContactHistory) result.getSerializableExtra(ShareContactsActivity.EXTRA_CONTACTS)).getNumber());

        // Handing the result back to the main screen makes it split "+44…" into the code "+44" and
        // the remaining 10 digits.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("7700900123", ((EditText) screen(main).getView().findViewById(R.id.edMobileNumber)).getText().toString());
        assertEquals("+44", ((EditText) screen(main).getView().findViewById(R.id.edtCountryCode)).getText().toString());
    }

    /**
     * Builds one event whose down time and event time are both the current uptime, with no meta
     * state. It dispatches the event through the view's full touch path, so the fast scroller sees
     * it, and then recycles the event.
     */
    private static void touch(RecyclerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOnTheRightEdgeScrollsAndShowsTheSectionLetter() throws Exception {
        // The permission is granted before the activity starts, so no request step is needed here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        List<String> calls = new ArrayList<>();
        // Builds 26 letters times 3 names, from Z down to A, so the input is in reverse letter
        // order. The 3 numbers repeat for every letter.
        for (char letter = 'Z'; letter >= 'A'; letter--) {
            for (int i = 0; i < 3; i++) {
                calls.add(letter + "name" + i);
                calls.add("+1650253000" + i);
            }
        }
        FastScrollRecyclerView list = (FastScrollRecyclerView) list(openCallHistory(calls.toArray(new String[0])));
        // 26 × 3 = 78 rows, whose last index is 77.
        assertEquals(78, list.getAdapter().getItemCount());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // Two pixels in from the right edge, the strip that the drag starts on.
        float edge = list.getWidth() - 2;
        touch(list, MotionEvent.ACTION_DOWN, edge, 0);
        touch(list, MotionEvent.ACTION_MOVE, edge, list.getHeight() / 2f);
        // Measuring and laying out again applies the scroll, so the first visible position can be
        // read.
        list.measure(list.getMeasuredWidthAndState(), list.getMeasuredHeightAndState());
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // A drag to half the height maps to 0.5 × 77 = 38.5, which Math.round turns into 39.
        int position = Math.round(0.5f * 77);
        assertEquals(position, layout.findFirstVisibleItemPosition());

        List<String> drawn = new ArrayList<>();
        // This Canvas only records each drawText string, so the test can find the letter the
        // scroller draws without checking pixels.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The expected letter is the first character of the name at the row the drag reached,
        // whatever order the adapter keeps.
        String letter = ((ActivityChatContactsAllRecyclerAdapter) list.getAdapter()).getItem(position).getName().substring(0, 1);
        assertTrue(drawn.contains(letter));
    }
}
