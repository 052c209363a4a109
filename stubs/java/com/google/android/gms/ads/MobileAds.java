// Stand-in for the Google Mobile Ads SDK (not rebuilt here): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "stand-in: ads are not served here");
    }
}
