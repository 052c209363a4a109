// Stand-in for the Facebook Audience Network SDK (not rebuilt here): there is no separate ads
// process.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "stand-in: ads are not served here");
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
