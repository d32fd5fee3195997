package org.codechimp.apprater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the AppRater library, which is not served: rating opens this app's store page.
 */
public class AppRater {
    public static void rateNow(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
