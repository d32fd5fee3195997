package com.dropbox.core.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Dropbox SDK's sign-in screen: the account is named after the app key, and the
 * screen closes at once, handing back to the app that opened it.
 */
public class AuthActivity extends Activity {
    static final String EXTRA_APP_KEY = "appKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Auth.token = "account-" + getIntent().getStringExtra(EXTRA_APP_KEY);
        finish();
    }
}
