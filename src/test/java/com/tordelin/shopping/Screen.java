/*
 * Test helpers that drive the app through Robolectric as a user would. startController runs
 * SplashActivity, lets its queued work finish, then builds MainActivity from the intent the splash
 * started, which is the path a real launch takes. idle drains the main looper and is called after
 * clicks so posted work has run. texts walks the visible view tree depth-first and collects
 * non-empty TextView texts in child order; show waits for late work, then prints those texts and
 * saves a PNG of the window.
 */
package com.tordelin.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a user sees: the texts shown on screen, and a screenshot of it. */
public class Screen {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher (or the widget, given extras) does: Splash, then Main. */
    public static MainActivity start(Intent launch) {
        return startController(launch).get();
    }

    public static ActivityController<MainActivity> startController(Intent launch) {
        // AsyncTasks run on the calling thread from here on, so the splash's background work
        // completes during setup and idle, before its next activity is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is not VISIBLE hides its whole subtree: nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Children are visited in index order, so texts come out in layout order, which lets
        // callers find a header directly before its item.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Prints the activity's title and texts, and writes its screenshot to target/NAME.png. */
    public static List<String> show(Activity activity, String name) throws Exception {
        // Ten rounds of a 50 ms sleep plus a looper drain give work arriving late or from other
        // threads about half a second to land before the screen is read.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("== " + name + ": " + activity.getTitle() + "\n" + String.join("\n", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create missing
        // directories.
        FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return texts;
    }
}
