package com.tordelin.shopping.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MixPanel analytics service, which is not reachable here: values are only
 * written to the log.
 */
public class MixPanel {
    public MixPanel(Context context) {
    }

    public void postValue(String event, String key1, String value1, String key2, String value2, String key3, String value3) {
        Log.d("MixPanel", event + " " + key1 + "=" + value1 + " " + key2 + "=" + value2 + " " + key3 + "=" + value3);
    }
}
