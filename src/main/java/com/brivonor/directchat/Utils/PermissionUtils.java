/*
 * Each request stores its code in pendingCode. When every permission behind the code is already
 * held, the listener is answered at once; otherwise a RequestMultiplePermissions launcher
 * registered on the activity's result registry is launched. onResult turns the answer into granted
 * or denied and, when a permission can no longer be asked for, offers the settings screen.
 * onActivityResult checks pendingCode again when that screen returns. Only the latest request is
 * tracked, so starting a second one before the first is answered reports both answers under the
 * second code.
 */
package com.brivonor.directchat.Utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * Asks for the permissions behind a request code and tells the listener the outcome. It takes the
 * system's answer itself, so callers forward no permission results; they forward onActivityResult,
 * which brings the answer back from the app's settings screen after a permanent refusal.
 * Codes: 2 camera, 7 audio, 8 storage, 15 call log.
 */
public class PermissionUtils {

    /**
     * The request code for the settings screen. The host must forward onActivityResult with it, or
     * the outcome of a settings visit never reaches the listener.
     */
    public static final int REQUEST_APP_SETTINGS = 7001;

    private final Fragment fragment;
    private final FragmentActivity activity;
    private ActivityResultLauncher<String[]> launcher;
    /**
     * setListener must be called before requestPermission or onActivityResult, because both call
     * the listener without a null check.
     */
    private PermissionSettingsListener listener;
    private int pendingCode;

    public PermissionUtils(Fragment fragment) {
        this.fragment = fragment;
        // requireActivity throws unless the fragment is attached, so a helper for a fragment can
        // be built only after onAttach.
        this.activity = fragment.requireActivity();
    }

    public PermissionUtils(FragmentActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void setListener(PermissionSettingsListener listener) {
        this.listener = listener;
    }

    public void requestPermission(int code) {
        pendingCode = code;
        // When code 2 already has CAMERA granted, onPermissionGranted(2) is called at once with no
        // system dialog. An unknown code throws IllegalArgumentException here, inside permissions.
        if (isGranted(code)) {
            listener.onPermissionGranted(code);
            return;
        }
        if (launcher == null) {
            // The launcher is registered on first need, straight on the activity's registry, so
            // this also works after onCreate. The identity hash keeps the keys of two helpers on
            // one activity apart.
            launcher = activity.getActivityResultRegistry().register("PermissionUtils#" + System.identityHashCode(this),
                    new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        }
        launcher.launch(permissions(code));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_APP_SETTINGS) {
            // resultCode and data are not used; the grant state is read fresh because the user may
            // or may not have changed it in settings.
            if (isGranted(pendingCode)) {
                listener.onPermissionGranted(pendingCode);
            } else {
                listener.onPermissionDenied(pendingCode);
            }
        }
    }

    private void onResult(Map<String, Boolean> results) {
        // An empty answer means the request was interrupted: neither granted nor refused.
        if (results.isEmpty()) {
            return;
        }
        // Granted only when no answer is false. For example, {CAMERA=false} leads to
        // onPermissionDenied(2).
        if (!results.containsValue(false)) {
            listener.onPermissionGranted(pendingCode);
            return;
        }
        listener.onPermissionDenied(pendingCode);
        // Refused for good: only the settings screen can grant it now.
        for (String permission : permissions(pendingCode)) {
            // A permission counts as refused for good when it is still not granted and the system
            // shows no rationale for it any more. The settings dialog then appears once, after the
            // denial has already been reported.
            if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                offerSettings();
                return;
            }
        }
    }

    private void offerSettings() {
        new AlertDialog.Builder(activity)
                .setMessage("This permission was refused. You can allow it in the app settings.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    if (fragment != null) {
                        // Started from the fragment when there is one, so the result arrives in
                        // that fragment's onActivityResult, which must pass it on to this helper.
                        fragment.startActivityForResult(intent, REQUEST_APP_SETTINGS);
                    } else {
                        activity.startActivityForResult(intent, REQUEST_APP_SETTINGS);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * True only when every permission of the code is held; each code here maps to a single
     * permission.
     */
    private boolean isGranted(int code) {
        for (String permission : permissions(code)) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] permissions(int code) {
        // From API 33 (TIRAMISU), storage reads use the per-media permissions. Below it,
        // READ_EXTERNAL_STORAGE serves both audio (7) and images (8).
        boolean mediaPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        switch (code) {
            case 2:
                return new String[]{Manifest.permission.CAMERA};
            case 7:
                return new String[]{mediaPermissions ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE};
            case 8:
                return new String[]{mediaPermissions ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
            case 15:
                return new String[]{Manifest.permission.READ_CALL_LOG};
            default:
                throw new IllegalArgumentException("Unknown permission code " + code);
        }
    }

    public interface PermissionSettingsListener {
        void onPermissionGranted(int code);

        void onPermissionDenied(int code);
    }
}
