package com.tordelin.flurryapi;

import android.content.Context;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Analytics calls of the app. Test devices report under the debug key.
 */
public class FlurryUtils {

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        FlurryAgent.logEvent(event, params);
    }

    public static void onStartSession(Context context) {
        int key = isTestDevice(context) ? R.string.flurryApiKeyDebug : R.string.flurryApiKey;
        FlurryAgent.onStartSession(context, context.getString(key));
    }

    public static void onEndSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    /**
     * True when every device counts as a test device, or this device's id is in testDevices.
     */
    public static boolean isTestDevice(Context context) {
        if (context.getResources().getBoolean(R.bool.all_devices_for_test))
            return true;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Arrays.asList(context.getResources().getStringArray(R.array.testDevices)).contains(id);
    }
}
