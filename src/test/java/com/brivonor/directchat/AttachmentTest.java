/*
 * Robolectric tests of the main screen's attachments. Files picked through the attachment menu are
 * copied into app storage and listed, sent to WhatsApp as one multi-file share, and removed again,
 * with the SMS button hiding and returning to match. An interrupted camera permission request
 * opens nothing, and file extensions map to icons. pick drives the whole round trip: it taps the
 * list's last cell, chooses a menu item, and feeds the picked file back as the result of the
 * started activity.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.directchat.Utils.FileUtils;
import com.brivonor.directchat.Utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class AttachmentTest extends AppTest {

    private MainActivity activity;

    private View view(int id) {
        // The views live in the fragment shown in the main activity's container, not in the
        // activity's own layout.
        return screen(activity).getView().findViewById(id);
    }

    private RecyclerView files() {
        RecyclerView files = (RecyclerView) view(R.id.rvFiles);
        // The list is measured and laid out again on each call, because rows change as files are
        // added and view holders exist only after layout.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 300);
        return files;
    }

    /** Picks a file through the attachment menu item, returning it as the picker would. */
    private Intent pick(int menuItem, File picked) throws Exception {
        // The last cell opens the menu; in these tests the list starts with that one cell and
        // grows by one cell per attached file.
        files().findViewHolderForAdapterPosition(files().getAdapter().getItemCount() - 1).itemView.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(menuItem).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result carries a file URI, as a picker returning local content would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Lets the activity finish handling the result, including the copy, before the caller
        // asserts.
        idle();
        return request.intent;
    }

    private File sample(String name, String content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void pickedFilesAreCopiedShownRemovedAndSentToWhatsApp() throws Exception {
        // Media read permission is granted up front, so the gallery pick is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity = launchMain();
        assertEquals(1, files().getAdapter().getItemCount());

        Intent chooser = pick(R.id.llDocument, sample("report.pdf", "%PDF-1.4 report"));
        // Documents are opened through a chooser that wraps a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The copy keeps the extension and the bytes; its file name is not asserted.
        File copied = new File(app.getFilesDir(), "DirectChat/Document").listFiles()[0];
        assertTrue(copied.getName().endsWith(".pdf"));
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, files().getAdapter().getItemCount());
        // Once a file is attached, the SMS button is hidden.
        assertEquals(View.GONE, view(R.id.btnSMS).getVisibility());

        Intent gallery = pick(R.id.llGallery, sample("photo.jpg", "jpeg bytes"));
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(3, files().getAdapter().getItemCount());

        // Adds a package that resolves https VIEW intents, so a WhatsApp target exists.
        install("com.whatsapp");
        ((EditText) view(R.id.edMobileNumber)).setText("9876543210");
        ((EditText) view(R.id.edMessage)).setText("Both files");
        view(R.id.btnWhatsApp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The share addresses the chat by a jid made from the typed number, instead of opening a
        // link.
        assertEquals("+919876543210@s.whatsapp.net", share.getStringExtra("jid"));
        assertEquals("Both files", share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Files go out as content URIs from the app's own file provider rather than as file paths.
        assertEquals("com.brivonor.directchat.provider", streams.get(0).getAuthority());

        // Removing one of the two files keeps SMS hidden; removing the last one shows it again and
        // leaves only the menu cell.
        files().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemoveImage).performClick();
        assertEquals(View.GONE, view(R.id.btnSMS).getVisibility());
        files().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgRemoveImage).performClick();
        assertEquals(1, files().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.btnSMS).getVisibility());
    }

    @Test
    public void anInterruptedPermissionRequestOpensNothingAndOffersNoSettings() {
        activity = launchMain();
        // Position 0 is the menu cell when nothing is attached.
        files().findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.llCamera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Drained here, so the later null check sees only what the permission answer starts.
        shadowOf(activity).getNextStartedActivityForResult(); // the request itself

        // Empty permission and result arrays are what Android delivers when a request is
        // interrupted; the screen must then neither open the camera nor show a new dialog.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The menu is still the latest dialog, so no settings prompt appeared.
        assertSame(menu, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fileTypeIcons() {
        // Extensions match in any letter case and are taken after the last dot of the file name,
        // so a dotted folder name does not count.
        assertEquals(R.drawable.ic_pdf_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("a/Report.PDF")));
        assertEquals(R.drawable.ic_word_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("letter.docx")));
        assertEquals(R.drawable.ic_text_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("notes.txt")));
        assertEquals(R.drawable.ic_zip_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("a.b/files.zip")));
        assertEquals(R.drawable.ic_audio_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("song.mp3")));
        assertEquals(R.drawable.ic_excel_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("sheet.xlsx")));
        // Photo and video extensions yield the plain values 111 and 222 rather than drawable ids.
        assertEquals(111, Utils.getFileExtensionImage(FileUtils.getFileExtension("photo.jpg")));
        assertEquals(222, Utils.getFileExtensionImage(FileUtils.getFileExtension("clip.mp4")));
        // A name with no extension falls back to the generic document icon.
        assertEquals(R.drawable.ic_other_document_chat_details, Utils.getFileExtensionImage(FileUtils.getFileExtension("README")));
    }
}
