// Stand-in for Crashlytics (crash reporting is not rebuilt here): the kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {
}
