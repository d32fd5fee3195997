/*
 * Drives AboutActivity under Robolectric: an unlicensed copy hides the support button and refuses
 * a promo code, and the rate and translate buttons start their outside activities.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelin.shopping.utils.Settings;
import com.yasesprox.android.transcommusdk.TransCommuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void unlicensedCopyRefusesPromoCode() {
        // Runs AsyncTask work on the calling thread, so the promo-code check finishes inside the
        // button click below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version: 3.7", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.btnSupport).getVisibility());

        about.findViewById(R.id.btnPromoCode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edPromo)).setText("FREE-2026");
        // Confirming the dialog starts the check; the toast and the stored license flag then show
        // that it failed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.idle();
        assertEquals("License key NOT activated", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave the persisted license setting off, not just show the toast.
        assertFalse(Settings.isSLMLicenseActivated(about));
    }

    @Test
    public void rateAndTranslateOpenTheirPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.btnRateUs).performClick();
        // Rate opens the store details page for the app's own package.
        assertEquals("market://details?id=com.tordelin.shopping", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.btnHelpTranslate).performClick();
        Intent translate = shadowOf(about).getNextStartedActivity();
        // Translate starts the translation library's activity and passes the app's code in the
        // ApplicationCode extra.
        assertEquals(TransCommuActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals("transcommu-key", translate.getStringExtra("ApplicationCode"));
    }
}
