/*
 * Runs once at process start to set up ads, crash reporting, analytics and the Realm database,
 * then registers an activity lifecycle observer.
 */
package com.brivonor.directchat;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.brivonor.directchat.Utils.AdRequestHandle;
import com.brivonor.directchat.Utils.AutoMigration;
import com.brivonor.directchat.Utils.EventTracker;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DirectChatApp extends Application {

    Application.ActivityLifecycleCallbacks activityLifeCycleCallbacks;


    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("DirectChatApp", "DirectChatApp");
        AdRequestHandle.initAd(getApplicationContext());

        Fabric.with(this, new Crashlytics());
        AppContext.getInstance().setContext(getApplicationContext());
        EventTracker.initFirebaseAnalytics(this);

        // Realm.init must precede building the configuration and any Realm access.
        Realm.init(getApplicationContext());
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("directchat.realm")
                .schemaVersion(1) // Must be bumped when the schema changes
                .migration(new AutoMigration()) // Migration to run instead of throwing an exception
                .build();

        // Makes this named file, schema version and migration what Realm.getDefaultInstance
        // returns elsewhere.
        Realm.setDefaultConfiguration(config);
        Realm.compactRealm(config);

        // Opening and closing once at startup applies the migration here, before any screen opens
        // the database.
        Realm.getInstance(config).close();

        AudienceNetworkAds.initialize(this);

        activityLifeCycleCallbacks = new AppLifeCycleObserver(this);
        registerActivityLifecycleCallbacks(activityLifeCycleCallbacks);

        if (AudienceNetworkAds.isInAdsProcess(this)) {
        }
    }
}
