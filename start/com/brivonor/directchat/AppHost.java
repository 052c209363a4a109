package com.brivonor.directchat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonor.stubserver.BackendServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * What a device gives the app, here under Robolectric: the backend (the replacement in stubs/,
 * on 127.0.0.1), the providers the manifest declares, a device id, and a main thread that runs
 * network callbacks.
 */
public final class AppHost {
    private static BackendServer server;

    private AppHost() {
    }

    /**
     * Call before the first screen opens.
     */
    public static void prepare() throws Exception {
        // Retrofit hands its callbacks to the main thread only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = new BackendServer(0, Paths.get("stubs/server/backend-data.json"));
            server.start();
            System.setProperty("directchat.baseUrl", server.baseUrl());
        }
        // Robolectric creates no manifest providers: Picasso's is set up by hand.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brivonor.directchat.com.squareup.picasso");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    /**
     * Runs the main thread until the condition holds, for up to ten seconds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting on the main thread");
    }

    /**
     * The texts a person sees in the view, one per line, hints of empty fields in brackets.
     */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                out.append(textView.getText()).append('\n');
            } else if (view instanceof EditText && textView.getHint() != null) {
                out.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
