/*
 * Base fragment that builds a shared toast, preferences and logger in onCreate, then calls the
 * resolveDependencies hook. It reports each screen in onStart unless trackScreen is overridden to
 * return true. It also launches camera and document pickers: initState sets the static mFileTemp
 * that takePicture and Utils.pickCamera hand to the camera. Results arrive in onActivityResult
 * under REQUEST_CODE_GALLERY or REQUEST_CODE_TAKE_PICTURE.
 */
package com.brivonor.directchat.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.brivonor.directchat.Utils.EventTracker;
import com.brivonor.directchat.Utils.LogUtils;
import com.brivonor.directchat.Utils.Preferences;
import com.brivonor.directchat.widget.DTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseFragment extends Fragment {
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    /**
     * Static, so every fragment instance shares one photo target. It stays null until initState
     * runs.
     */
    public static File mFileTemp;
    static {
        // Runs once when the class loads, so vector drawables can be used from resources on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public LogUtils logUtils;
    public Preferences pref;
    private View rootView;
    private Toast toast;

    /**
     * Stays null when takePicture finds external storage not mounted.
     */
    Uri mImageCaptureUri = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity must be non-null here. The toast and preferences are created before
        // resolveDependencies so that subclass overrides can use them.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        pref = new Preferences(getActivity());
        logUtils = new LogUtils(getActivity().getClass());
        resolveDependencies();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed, so the caller
     * keeps ownership.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    /**
     * Prefers the external storage root when it is mounted, otherwise the app's private files
     * directory. The fixed file name means each capture overwrites the previous one.
     */
    public void initState() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getActivity().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }
    /**
     * Needs initState first. From Android N, a FileProvider content URI is used because file URIs
     * cannot be shared with other apps. If no camera app exists, the ActivityNotFoundException is
     * swallowed and nothing happens.
     */
    public void takePicture() {
        // it is used for capture picture from camera
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageCaptureUri = FileProvider.getUriForFile(getActivity(), "com.brivonor.directchat.provider", mFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mFileTemp);
                }
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
        }
    }
    public void openGallery() {
        String[] mimetypes = {"application/pdf", "image/*"};
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type plus EXTRA_MIME_TYPES narrows the picker to PDFs and images.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Any failure is swallowed, including a NullPointerException when no view has focus or the
     * fragment is detached.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().
                    getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the single toast so a new message replaces the shown one instead of queuing. Posting
     * to the UI thread lets background threads call this.
     */
    public void showToast(final int text, final boolean shortToast) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText(getString(text).toString());
                toast.setDuration(shortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public void showToast(final String text, final boolean shortToast) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText(text);
                toast.setDuration(shortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Shows the empty-state text and removes the list from layout.
     */
    public void noDataFound(DTextView txtNoData, ListView listView) {
        txtNoData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // trackScreen returns false by default, so each screen is reported under its simple class
        // name. A subclass opts out by returning true.
        if (!trackScreen()) {
            EventTracker.trackScreen(this.getClass().getSimpleName());
        }
    }

    protected boolean trackScreen() {
        return false;
    }

    /**
     * Hook that runs at the end of onCreate, after the toast, preferences and logger exist.
     */
    protected void resolveDependencies() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
