/*
 * The launch screen. It shows activity_splash, starts loading an interstitial into the static
 * field, and after SPLASH_DELAY_MILLIS (2000 ms, two seconds) opens AppPromoActivity and finishes.
 * The field is static, so the loading ad stays reachable after this activity has finished.
 */
package com.brivonor.directchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brivonor.AppPromoActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher: starts loading the main-screen interstitial, which the promo screen shows, then opens
 * the promo screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public static final long SPLASH_DELAY_MILLIS = 2000;

    public static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitial = new InterstitialAd(this);
        // The unit key comes from preferences, so it is an empty string when the server has not
        // stored it yet.
        interstitial.setAdUnitId(AppContext.getInstance().getPreference().getString("Admob_Interstitial_Main_Screen"));
        interstitial.loadAd(new AdRequest.Builder().build());

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(SplashScreenActivity.this, AppPromoActivity.class));
            // finish takes the splash off the back stack, so back from the promo screen does not
            // return here.
            finish();
        }, SPLASH_DELAY_MILLIS);
    }
}
