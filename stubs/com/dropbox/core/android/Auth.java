package com.dropbox.core.android;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Dropbox SDK's sign-in, which needs Dropbox's own servers: AuthActivity signs in
 * at once, and every device that signs in with the same app key gets the same account.
 */
public class Auth {
    static String token;

    public static void startOAuth2Authentication(Context context, String appKey) {
        context.startActivity(new Intent(context, AuthActivity.class).putExtra(AuthActivity.EXTRA_APP_KEY, appKey));
    }

    /** The token of the last sign-in, or null when none was made. */
    public static String getOAuth2Token() {
        return token;
    }
}
