/*
 * Android service that keeps one UploadingThread alive for background syncing; START_STICKY asks
 * the system to recreate the service after it is killed.
 */
package com.tordelin.shopping.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class UploadingService extends Service {

	private UploadingThread uploadingThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand()");
        try {
	        // A repeated start while the thread still runs keeps that thread instead of starting a
	        // second.
	        if (uploadingThread != null && uploadingThread.isRunning()) {
		        return Service.START_STICKY;
	        }
        } catch (Exception e) {
	        e.printStackTrace();
        }
        uploadingThread = new UploadingThread(this);
        uploadingThread.start();

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
        FlurryAgent.onEndSession(this);
	    // Only clears the thread's running flag; the thread exits at its next loop check.
	    uploadingThread.stopThread();
        super.onDestroy();
    }

	public void log(String msg) {
		Log.d("UploadingService", msg);
	}
}
