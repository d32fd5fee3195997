package com.tordelin.shopping.utils;

import android.util.Log;

/**
 * Stand-in for the StatHat statistics service, which is not reachable here: counts are only
 * written to the log.
 */
public class StatHat {
    public static void ezPostCount(String ezKey, String stat, double count) {
        Log.d("StatHat", stat + " += " + count);
    }
}
