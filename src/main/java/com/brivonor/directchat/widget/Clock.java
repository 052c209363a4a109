package com.brivonor.directchat.widget;

public class Clock {
    /**
     * Seconds since the epoch.
     */
    public static long seconds() {
        return System.currentTimeMillis() / 1000;
    }
}
