/*
 * Startup screen that prepares the vocabulary folder under the app's external storage. It then
 * either runs a Downloader with a progress bar or copies bundled resources with CopyResourcesTask,
 * and opens MainActivity when the chosen task finishes, or at once when no copy is needed. Both
 * tasks are kept in static fields, so a new instance of this activity (for example after rotation)
 * picks up a task that is still running instead of starting a second one, and binds that task's
 * callbacks to its own views. vocabularyDir and productPreviewSize are also static and are read by
 * list rows when they build image file paths.
 */
package com.tordelin.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.tordelin.fileroutins.CopyResourcesTask;
import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.vocabulary.Downloader;

import java.io.File;

public class SplashActivity extends Activity {
	/**
	 * Shared across activity instances. It is replaced only when absent or finished, because an
	 * AsyncTask can run just once.
	 */
	public static Downloader downloader = null;
	public static CopyResourcesTask copyResourceTask = null;
	public static int productPreviewSize;
	/**
	 * Ends with a slash, so callers append a bare file name to it.
	 */
	public static String vocabularyDir;
	private String uid = null;
	private File rootStorage;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);        
        
        Settings settings = new Settings(this);        
    	MainActivity.setOrientation(this, settings);
    	settings.applyLanguage(settings.getLanguage());
        rootStorage  = getExternalFilesDir(null);
	    
		// getExternalFilesDir returns null when shared storage is unavailable. The fallback is a
		// Shopping folder at the storage root.
		if (rootStorage == null) {
			rootStorage = new File(Environment.getExternalStorageDirectory().toString() + "/Shopping/");	
        }
		vocabularyDir = rootStorage + "/vocabulary/";
		productPreviewSize = getResources().getDimensionPixelSize(R.dimen.product_image_size);
        File file = new File(vocabularyDir);
        // The result is ignored. The call is also harmless when the folder already exists.
        file.mkdirs();
            
        final ProgressBar pbDownloaderProgress = (ProgressBar) findViewById(R.id.pbDownloaderProgress);
        pbDownloaderProgress.setVisibility(View.GONE);
        
        Intent intent = getIntent();
        boolean use_downloader = false;
        if (intent != null) {
	        // Both extras come from the caller that started the splash. uid is passed on unchanged
	        // to MainActivity.
	        use_downloader = intent.getBooleanExtra("use_downloader", false);
	        uid = intent.getStringExtra("uid");	        
        }
        if (use_downloader) {   
        	boolean isNewDownloader = false;
        	if (downloader == null || downloader.getStatus() == AsyncTask.Status.FINISHED) {        	
        		downloader = new Downloader(getApplicationContext() );
        		isNewDownloader = true;
        	}
		        
	        // Progress values from the downloader are drawn against this scale of 1000.
	        pbDownloaderProgress.setMax(1000);
	        pbDownloaderProgress.setVisibility(View.VISIBLE);
	        
	        // Set even on a reused downloader, so updates reach this instance's progress bar
	        // rather than one belonging to an earlier, destroyed instance.
	        downloader.setOnProgress(new Downloader.OnProgress() {			
				@Override
				public void onProgress(int progress) {
					pbDownloaderProgress.setProgress(progress);					
				}
			});
			
			downloader.setOnPostExecute(new Downloader.OnPostExecute() {			
				@Override
				public void onPostExecute() {
					launchApp();
				}
			});
			// A reused task is already running, so execute is called only on a task created here.
			if (isNewDownloader) {
				downloader.execute();				
			}
        } else {
        	if (CopyResourcesTask.isNeedCopy(this, rootStorage)) {        	
        		boolean isNewCopyResourcesTask = false;
        		if (copyResourceTask == null || copyResourceTask.getStatus() == AsyncTask.Status.FINISHED) {
        			copyResourceTask = new CopyResourcesTask(this, rootStorage);
        			isNewCopyResourcesTask = true;
        		}
        		copyResourceTask.setOnPostExecute(new CopyResourcesTask.OnPostExecute() {					
					@Override
					public void onPostExecute(boolean status) {
						FlurryUtils.logEvent("copyResourcesTask", "" + status);
						// The finished task holds this activity, so the static field lets it go.
						copyResourceTask = null;
						// On failure the launch still goes ahead. The extra event only records
						// whether external storage was mounted.
						if (!status) {
							File file = Environment.getExternalStorageDirectory();
							if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(file))) {
								FlurryUtils.logEvent("ExternalStorageDirectoryExist", "true");
							} else {
								FlurryUtils.logEvent("ExternalStorageDirectoryExist", "false");
							}
						}
						launchApp();
					}
				});
        		if (isNewCopyResourcesTask) {
        			copyResourceTask.execute();         
        		}
            } else {
            	launchApp();	
            }
        }
    }
    
    /**
     * Finishing after the start removes the splash from the back stack, so Back from MainActivity
     * does not return here.
     */
    private void launchApp() {
    	Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (uid != null)
        	intent.putExtra("uid", uid);
        
    	startActivity(intent);
        finish(); 	
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	FlurryUtils.onStartSession(this);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	FlurryUtils.onEndSession(this);
    }
    
    @Override
    protected void onResume() { 
	  super.onResume();
	  ShoppingApp.activityResumed();
    }
    
    @Override
    protected void onPause() { 
	  super.onPause();
	  ShoppingApp.activityPaused();
    }    
}
