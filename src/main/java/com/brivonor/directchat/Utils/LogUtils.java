package com.brivonor.directchat.Utils;

import android.util.Log;

/**
 * Logs under the simple name of the class it was made for.
 */
public class LogUtils {
    private final String tag;

    public LogUtils(Class<?> clazz) {
        tag = clazz.getSimpleName();
    }

    public void LOGE(String message) {
        Log.e(tag, message);
    }
}
