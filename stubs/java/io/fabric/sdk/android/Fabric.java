// Stand-in for Fabric (crash reporting is not rebuilt here): starting it only logs the kits.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "stand-in: " + kit.getClass().getSimpleName() + " not started");
        }
        return new Fabric();
    }
}
