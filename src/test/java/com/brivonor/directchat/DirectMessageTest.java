/*
 * Tests the direct-message screen: building a number from the country code and the local digits,
 * and sending it by SMS or through one of two chat-app packages. It also covers the validation
 * toasts, the country picker sheet, the quick-message tags loaded from Realm, how pasted numbers
 * are split, and the clear dialog shown after coming back from the chat app. Each test sets the
 * activity field first, and the helpers read views from that activity's current screen fragment.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.directchat.model.CustomMessage;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class DirectMessageTest extends AppTest {

    /**
     * Set at the start of every test; the view helpers throw if it is still null.
     */
    private MainActivity activity;

    private View view(int id) {
        return screen(activity).getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void sendsTextBySmsWithCountryCode() {
        activity = launchMain();
        assertEquals("+91", text(R.id.edtCountryCode));
        type(R.id.edMobileNumber, "9876543210");
        // The SMS body is the trimmed message, and the number in the smsto URI is the country code
        // joined to the digits.
        type(R.id.edMessage, " Hello there ");
        view(R.id.btnSMS).performClick();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+919876543210", sms.getDataString());
        assertEquals("Hello there", sms.getStringExtra("sms_body"));
    }

    @Test
    public void sendValidationAndWhatsAppApps() {
        activity = launchMain();
        // A five-digit number fails the number check before the message is looked at.
        type(R.id.edMobileNumber, "98765");
        type(R.id.edMessage, "Hi");
        view(R.id.btnSMS).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());

        type(R.id.edMobileNumber, "9876543210");
        type(R.id.edMessage, "   ");
        view(R.id.btnWhatsApp).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        type(R.id.edMessage, "Hi there");
        view(R.id.btnWhatsApp).performClick();
        // With neither package installed, each button only shows a toast, and no activity is
        // started.
        assertEquals("Whatsapp is not installed ", ShadowToast.getTextOfLatestToast());
        view(R.id.btnWhatsAppBusiness).performClick();
        assertEquals("WhatsAppBusiness is not installed ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the business package is installed, its button starts the chat for a result,
        // targeted at that package. The message is URL-encoded, so the space becomes '+'.
        install("com.whatsapp.w4b");
        view(R.id.btnWhatsAppBusiness).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.w4b", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hi+there", chat.getDataString());
    }

    @Test
    public void countryListOpensOnTapAndSetsTheCode() {
        activity = launchMain();
        view(R.id.edtCountryCode).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.rlCountry);
        // The sheet lists countries in Locale.getISOCountries order, so the GB index is also the
        // list position.
        int uk = java.util.Arrays.asList(Locale.getISOCountries()).indexOf("GB");
        // Scrolling and then laying out binds a holder at that position, so it can be looked up
        // and tapped.
        list.scrollToPosition(uk);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(uk);
        assertEquals("United Kingdom", ((TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        assertEquals("+44", text(R.id.edtCountryCode));
        // Picking a country sets "+44" and also dismisses the sheet.
        assertTrue(!sheet.isShowing());

        // A second tap shows the same list again, not a longer one.
        view(R.id.edtCountryCode).performClick();
        // Opening the sheet again keeps one row per ISO country, so the list is not appended to
        // twice.
        assertEquals(Locale.getISOCountries().length, list.getAdapter().getItemCount());
    }

    @Test
    public void quickMessageTagsFromTheStore() {
        activity = launchMain();
        ViewGroup tags = (ViewGroup) view(R.id.flLCustomMessage);
        // The 7 tags match the 7 default texts written to the store.
        assertEquals(7, tags.getChildCount());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(7, realm.where(CustomMessage.class).findAll().size());
        }

        tags.getChildAt(1).findViewById(R.id.textView).performClick();
        assertEquals("Hello", text(R.id.edMessage));

        // "Email" has no message: the dialog asks to write it first, then opens the editor.
        tags.getChildAt(4).findViewById(R.id.textView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtUploadNew).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditCustomMessageActivity.class.getName(), edit.intent.getComponent().getClassName());

        // A long press on a tag also starts an activity for a result.
        tags.getChildAt(0).findViewById(R.id.textView).performLongClick();
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        // Tags reload when the editor comes back.
        try (Realm realm = Realm.getDefaultInstance()) {
            // A text is inserted straight into the store; the later result makes the tags reload,
            // giving 8.
            realm.executeTransaction(r -> r.insertOrUpdate(new CustomMessage("Office", "At the office")));
        }
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(8, ((ViewGroup) view(R.id.flLCustomMessage)).getChildCount());
    }

    /**
     * Puts a plain-text clip on the clipboard and runs the field's own paste menu action, so the
     * app's paste handling takes over.
     */
    private void paste(String clip) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("number", clip));
        ((EditText) view(R.id.edMobileNumber)).onTextContextMenuItem(android.R.id.paste);
    }

    @Test
    public void pasteSplitsAnInternationalNumber() {
        activity = launchMain();
        // An international number gives its code to the code field and leaves only the digits,
        // without spaces, in the number field.
        paste("+44 20 7946 0958");
        assertEquals("+44", text(R.id.edtCountryCode));
        assertEquals("2079460958", text(R.id.edMobileNumber));
    }

    @Test
    public void pasteOfLocalNumbersAndText() {
        activity = launchMain();
        // A number with a leading 0 keeps the default "+91", and the 0 and spaces are dropped,
        // leaving 10 digits.
        paste("0 98765 43210");
        assertEquals("+91", text(R.id.edtCountryCode));
        assertEquals("9876543210", text(R.id.edMobileNumber));

        // Text that is no number is left to the field's own paste, which keeps no letters.
        type(R.id.edMobileNumber, "");
        paste("call me later");
        assertEquals("+91", text(R.id.edtCountryCode));
        assertEquals("", text(R.id.edMobileNumber).trim());
    }

    @Test
    public void pasteOnResume() {
        // The clip is set before launch, so the number is split from the clipboard when the screen
        // resumes, with no paste action.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("number", "+1 650 253 0000"));
        activity = launchMain();
        assertEquals("+1", text(R.id.edtCountryCode));
        assertEquals("6502530000", text(R.id.edMobileNumber));
    }

    @Test
    public void backFromWhatsAppOffersToClear() {
        activity = launchMain();
        install("com.whatsapp");
        type(R.id.edMobileNumber, "9876543210");
        type(R.id.edMessage, "Hi");
        view(R.id.btnWhatsApp).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());

        // A cancelled result from the chat app still brings up the dialog that offers to clear the
        // fields.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("To send new message need to clear all fields, do you want to clear all fields?",
                ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.txtPositive).performClick();
        assertEquals("", text(R.id.edMobileNumber));
        assertEquals("", text(R.id.edMessage));
    }
}
