package com.brivonor.directchat.Utils;

import android.app.Activity;
import android.content.Context;

import com.brivonor.directchat.AppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Ad set-up at start and the custom-text screen's interstitial.
 */
public class AdRequestHandle {

    public static void initAd(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * Loads an interstitial with the custom-text unit key and shows it as soon as it has loaded.
     */
    public static void ShowGoogleInterstitialAd(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AppContext.getInstance().getPreference().getString("Admob_Interstitial_Custom_Text_Screen"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
