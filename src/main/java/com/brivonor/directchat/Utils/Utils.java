/*
 * Static helpers for ID generation, keyboard hiding, mapping file extensions to chat icons,
 * creating a .nomedia marker and launching pickers. The three pick methods hand the result back to
 * the given fragment's onActivityResult under the caller's request code. pickCamera relies on
 * BaseFragment.initState to decide where the photo file lives.
 */
package com.brivonor.directchat.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.brivonor.directchat.R;
import com.brivonor.directchat.base.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class Utils {
    /**
     * Appends a random UUID string (36 characters) to the given prefix, so IDs that share a prefix
     * still differ.
     */
    public static String generateMessageId(String stringValue) {
        return stringValue + UUID.randomUUID();
    }

    public static String generateUniqueId() {
        // Concatenating with an empty string turns the UUID into its text form.
        return UUID.randomUUID() + "";
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if(activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Branches are tested in order and the first match wins. Only the PDF test lowercases its
     * input, so ".PDF" gets the PDF icon. The PDF and text tests match any string containing the
     * suffix, while the other tests need an exact entry in a FIleExtension array. Images return
     * 111 and videos return 222 instead of a drawable id, so callers must check for these two
     * values before using the result as a resource. The initial -1 is never returned, because
     * every branch assigns.
     */
    public static int getFileExtensionImage(String ext) {
        int i = -1;
        if (ext.toLowerCase().contains(".pdf")) {
            i = R.drawable.ic_pdf_chat_details;
        } else if (Arrays.asList(FIleExtension.docExt).contains(ext)) {
            i = R.drawable.ic_word_chat_details;
        } else if (ext.contains(".txt")) {
            i = R.drawable.ic_text_chat_details;
        } else if (Arrays.asList(FIleExtension.zipExt).contains(ext)) {
            i = R.drawable.ic_zip_chat_details;
        } else if (Arrays.asList(FIleExtension.audioExt).contains(ext)) {
            i = R.drawable.ic_audio_chat_details;
        } else if (Arrays.asList(FIleExtension.excelExt).contains(ext)) {
            i = R.drawable.ic_excel_chat_details;
        } else if(Arrays.asList(FIleExtension.imageExt).contains(ext)) {
            i = 111;
        } else if(Arrays.asList(FIleExtension.videoExt).contains(ext)) {
            i = 222;
        } else {
            i = R.drawable.ic_other_document_chat_details;
        }
        return i;
    }

    public static void createNoMedia() {
        String path = FileUtils.THUMB_DIR + File.separator;
        File file = new File(path + ".nomedia");
        // If the file already exists, createNewFile just returns false. An IOException, such as a
        // missing THUMB_DIR, is only printed.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the document picker; several documents may be picked at once.
     */
    public static void pickAttachment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed. CATEGORY_OPENABLE limits results to items that can be opened
        // as a stream, and multiple picks come back as ClipData.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(Intent.createChooser(intent, "Select Document"), requestCode);
    }

    /**
     * Sets BaseFragment.mFileTemp, then asks the camera to write its picture there.
     */
    public static void pickCamera(BaseFragment fragment, int requestCode) {
        // initState must run first because getUriForFile needs a non-null mFileTemp. The authority
        // must match the provider declared under the package name plus ".provider".
        fragment.initState();
        Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                fragment.requireContext().getPackageName() + ".provider", BaseFragment.mFileTemp);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content URI to the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the system image picker; the chosen image's URI comes back to the fragment under
     * requestCode.
     */
    public static void pickGallery(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }
}
