/*
 * Launches the platform speech recognizer and turns its reply into a VoiceMatches object.
 * startVoiceRecognitionActivity first asks the package manager whether any activity handles the
 * recognize-speech intent. If one does, it starts that activity for a result under a fixed request
 * code; otherwise it shows a dialog offering to open the store page for a voice search app. The
 * calling activity must pass its onActivityResult arguments to parseActivityResult, which accepts
 * only a result carrying that same request code.
 */
package com.tordelin.shopping.voice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.Log;

import com.tordelin.shopping.R;

import java.util.List;

public class VoiceRecognition {


    /**
     * код, который нужет для идентификации этой задачи
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;


    /**
     * Builds and shows a yes/no dialog and returns it already shown. Yes opens a store search
     * intent; No only dismisses the dialog, because its listener is null.
     */
    private static AlertDialog showDownloadDialog(Activity activity, CharSequence stringTitle, CharSequence stringMessage, CharSequence stringButtonYes, CharSequence stringButtonNo) {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(activity);
        downloadDialog.setTitle(stringTitle);
        downloadDialog.setMessage(stringMessage);
        downloadDialog.setPositiveButton(stringButtonYes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse("market://search?q=pname:com.google.android.voicesearch.x");
                // On API level 8 and above the search query is replaced by the plain voicesearch
                // package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    uri = Uri.parse("market://search?q=pname:com.google.android.voicesearch");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the market: URI, startActivity throws, so the failure is
                // logged and the dialog simply closes.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.w("voicesearch", "Android Market is not installed; cannot install Voice Search");
                }
            }
        });
        downloadDialog.setNegativeButton(stringButtonNo, null);
        return downloadDialog.show();
    }

    /**
     * вызов диалога для распознавания речи
     */
    public static void startVoiceRecognitionActivity(Activity activity) {
        // Проверяем, установлена ли Voice Recognition
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // An empty list means no recognizer is installed, and starting the intent would throw
        // ActivityNotFoundException, so the install dialog is offered instead.
        if (activities.size() != 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // The app name is shown to the user as the recognizer's prompt.
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.app_name));
            activity.startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
        } else {
            showDownloadDialog(activity, "Install Voice Search?", "This application requires Voice Search. Would you like to install it?", "Yes", "No");
        }
    }

    /**
     * разбор данных, которые пришли из диалога распознавания речи
     */
    public static VoiceMatches parseActivityResult(int requestCode, int resultCode, Intent data) {
        VoiceMatches result = null;
        // Results with another request code, or from a cancelled recognizer, yield null, so
        // callers must check for null. EXTRA_RESULTS holds the candidate phrases, best first.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            result = new VoiceMatches();
            result.matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        }
        return result;
    }

}
