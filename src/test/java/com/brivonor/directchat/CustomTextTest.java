/*
 * Tests the custom-text screen and its editor. Messages are kept in the default Realm store, and
 * the list shows them after one add row at position 0. Saving in EditCustomMessageActivity writes
 * to the store, and handing the result back reloads the list. The AppContext singleton counts row
 * taps and resets the count on every fifth tap while no product is owned. The last test writes an
 * older store file by hand and checks that opening the store migrates it, and that the main screen
 * then writes no default texts.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.directchat.model.CustomMessage;
import com.brivonor.directchat.model.Product;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class CustomTextTest extends AppTest {

    /**
     * Copies the results out of Realm so they stay readable after try-with-resources closes the
     * instance.
     */
    private static List<CustomMessage> stored() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(CustomMessage.class).findAll());
        }
    }

    /**
     * View holders exist only after a layout pass, so the list is measured and laid out at a fixed
     * 1080 × 1800 before rows are looked up.
     */
    private static RecyclerView rows(MainActivity activity) {
        RecyclerView rows = screen(activity).getView().findViewById(R.id.rvCustomMessages);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1800);
        return rows;
    }

    private MainActivity openCustomText() {
        MainActivity activity = launchMain();
        // Switches to the screen through the drawer's position constant instead of tapping a
        // drawer view.
        activity.onNavigationDrawerItemSelected(NavigationDrawerFragment.CUSTOM_TEXT_POSITION);
        idle();
        return activity;
    }

    /**
     * Builds the editor from the intent the screen started, so whatever extras that intent carries
     * reach the editor.
     */
    private static EditCustomMessageActivity editor(Intent intent) {
        return Robolectric.buildActivity(EditCustomMessageActivity.class, intent).setup().get();
    }

    /**
     * Validation happens only on save, so both fields are set first and the save button is tapped
     * last.
     */
    private static void fill(EditCustomMessageActivity editor, String name, String message) {
        ((EditText) editor.findViewById(R.id.edtDisplayName)).setText(name);
        ((EditText) editor.findViewById(R.id.edtMessage)).setText(message);
        editor.findViewById(R.id.txtSave).performClick();
    }

    @Test
    public void addedTextIsSavedListedAndKeptAcrossStarts() {
        MainActivity activity = openCustomText();
        RecyclerView rows = rows(activity);
        // 8 rows: the add row at position 0 and the 7 stored default texts.
        assertEquals(8, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        EditCustomMessageActivity editor = editor(add.intent);
        fill(editor, "Office", "I am at the office");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The result carries no data; the screen reloads from the store, which now holds 8 texts
        // and shows 9 rows.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(9, rows(activity).getAdapter().getItemCount());

        // The store is a file: a new start of the store reads the text again.
        RealmConfiguration fresh = new RealmConfiguration.Builder().name("directchat.realm").schemaVersion(1).build();
        try (Realm realm = Realm.getInstance(fresh)) {
            assertTrue(realm.where(CustomMessage.class).findAll().stream().anyMatch(m -> "Office".equals(m.getName())));
        }
    }

    @Test
    public void editorValidatesAndAnEditReplacesTheStoredText() {
        MainActivity activity = openCustomText();
        // Position 1 is the first stored text, named "Hi", and the editor opens with its values
        // filled in.
        rows(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        EditCustomMessageActivity editor = editor(shadowOf(activity).getNextStartedActivityForResult().intent);
        assertEquals("Hi", ((TextView) editor.findViewById(R.id.edtDisplayName)).getText().toString());

        // A name of only spaces fails, and so does a message of only a space, so blank input is
        // checked after trimming and the editor stays open.
        fill(editor, "  ", "Hi there");
        assertEquals("Please Enter Display Name", ShadowToast.getTextOfLatestToast());
        fill(editor, "Hi", " ");
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        fill(editor, "Greeting", "Hi there");
        List<CustomMessage> messages = stored();
        // Still 7 texts and no "Hi": the edit replaced the stored text instead of adding a new
        // one.
        assertEquals(7, messages.size());
        assertTrue(messages.stream().anyMatch(m -> m.getName().equals("Greeting") && m.getMessage().equals("Hi there")));
        assertFalse(messages.stream().anyMatch(m -> m.getName().equals("Hi")));
    }

    @Test
    public void everyFifthTapShowsTheInterstitialWhileNothingIsOwned() {
        MainActivity activity = openCustomText();
        // Four taps on the add row raise the count to 4. The fifth tap, on any row, shows the
        // interstitial and resets the count to 0.
        for (int i = 0; i < 4; i++) {
            rows(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals(4, AppContext.getInstance().getClickCount());
        rows(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(0, AppContext.getInstance().getClickCount());

        // With any owned product the reset is skipped, so five more taps leave the count at 5.
        AppContext.getInstance().getProducts().add(new Product());
        for (int i = 0; i < 5; i++) {
            rows(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals(5, AppContext.getInstance().getClickCount());
    }

    @Test
    public void olderStoreFileIsMigratedToTheModel() throws Exception {
        // A version 0 file names the field "text" instead of "message" and holds an extra Draft
        // class. Opening the store must rewrite it as version 1.
        File file = new File(app.getFilesDir(), "directchat.realm");
        Files.write(file.toPath(), ("{\"schemaVersion\":0,"
                + "\"schema\":{\"CustomMessage\":[\"id\",\"name\",\"text\"],\"Draft\":[\"id\"]},"
                + "\"objects\":{\"CustomMessage\":{\"a1\":{\"id\":\"a1\",\"name\":\"Old\",\"text\":\"gone\"}},"
                + "\"Draft\":{\"d1\":{\"id\":\"d1\"}}}}").getBytes(StandardCharsets.UTF_8));

        List<CustomMessage> messages = stored();
        assertEquals(1, messages.size());
        assertEquals("Old", messages.get(0).getName());
        // The old "text" value is not carried into "message", which is left null.
        assertNull(messages.get(0).getMessage());
        String migrated = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(migrated.contains("\"schemaVersion\":1"));
        assertFalse(migrated.contains("gone"));
        assertFalse(migrated.contains("Draft"));
        assertTrue(migrated.contains("\"message\""));

        // The tags screen finds the migrated text and writes no defaults over it.
        MainActivity activity = launchMain();
        // One tag only: the store is not empty after migration, so no default texts are added over
        // the migrated one.
        assertEquals(1, ((android.view.ViewGroup) screen(activity).getView().findViewById(R.id.flLCustomMessage)).getChildCount());
        assertEquals(Collections.singletonList("Old"), stored().stream().map(CustomMessage::getName).collect(java.util.stream.Collectors.toList()));
    }
}
