package com.tordelin.shopping;

import android.app.Application;

/**
 * Knows whether one of the app's activities is on screen; the sync thread works only then.
 */
public class ShoppingApp extends Application {
	private static boolean activityVisible = false;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
