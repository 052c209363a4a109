/*
 * Base for the app's Robolectric tests. Before each test it prepares AppHost, takes the running
 * Application, empties the shared AppContext products, plans and click count, and drops EventBus's
 * default instance. Subclasses then launch the main activity with launchMain, drain the main
 * looper with idle, read the current screen with screen, and fake installed apps with install.
 */
package com.brivonor.directchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as its host starts it: DirectChatApp from the manifest, the backend replacement, and
 * the shared app state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startHost() throws Exception {
        AppHost.prepare();
        app = RuntimeEnvironment.getApplication();
        // AppContext is a singleton that lives across the tests in one JVM, so values left over
        // from one test would otherwise carry into the next.
        AppContext.getInstance().setProducts(new ArrayList<>());
        AppContext.getInstance().setPlans(new ArrayList<>());
        AppContext.getInstance().setClickCount(0);
        // A fresh bus: no sticky events and no subscribers left from earlier tests' activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the private static field through reflection makes the next
        // EventBus.getDefault() build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * A content provider whose one table holds COLUMNS and ROWS, which a test fills first; it
     * keeps what is inserted in INSERTED.
     */
    public static class TableProvider extends ContentProvider {
        /**
         * These fields are static and startHost does not clear them, so a test that uses the
         * provider sets columns before any query and empties the lists itself.
         */
        static String[] columns;
        static final List<Object[]> ROWS = new ArrayList<>();
        static final List<ContentValues> INSERTED = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query returns every row, whatever the uri, projection, selection or sort order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            INSERTED.add(values);
            // The returned id is the count after adding, so the first insert gets id 1 and the
            // second gets id 2.
            return ContentUris.withAppendedId(uri, INSERTED.size());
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

    protected static void idle() {
        // Runs every task queued on the main looper now, posted callbacks included.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity launchMain() {
        // setup drives create, start, post-create, resume and visible; idle then runs whatever
        // those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static Fragment screen(MainActivity activity) {
        // The main activity's current screen is whatever fragment sits in its container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** An installed app whose activity opens https links to api.whatsapp.com. */
    protected void install(String packageName) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packageManager.installPackage(info);
        // Registers an activity named after the package, with a VIEW filter for the https scheme
        // and no host, so any https VIEW intent resolves to it.
        ComponentName component = new ComponentName(packageName, packageName + ".Conversation");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(component, filter);
    }
}
