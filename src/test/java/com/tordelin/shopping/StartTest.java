/*
 * Checks the launcher's start path end to end. A state with one list and one product is saved
 * first; the splash screen must then start MainActivity and copy the product's picture into the
 * vocabulary folder under a name built from its URL. MainActivity built from that intent must show
 * the list's caption as its title and the product under its category header. Screen.show also
 * writes the screenshot target/start.png, which the native graphics mode makes real pixels.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.io.LocalBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;

/** The start as the launcher does it; also the README's way to see the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashCopiesImagesThenMainShowsStoredList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State state = new State();
        GroceryListInfo list = new GroceryListInfo();
        list.caption = "Weekend";
        list.products.add(new Product("Milk", "Dairy", "http://vocabulary.example/30px/milk", false, false, 2, "l", 1.5f, true, true, ""));
        state.groceryLists.add(list);
        new LocalBase().save(app, state);
        // AsyncTasks run inline so the splash's background work is finished by the time
        // Screen.idle returns and its next activity is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screen.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(SplashActivity.vocabularyDir, "http___vocabulary.example_30px_milk.png").exists());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = Screen.show(main, "start");
        assertEquals("Weekend", main.getTitle());
        // The header "Dairy" must be followed directly by "Milk" in the collected texts, and
        // amount 2 with unit "l" shows as "2 l"; the failure message prints all texts.
        int header = texts.indexOf("Dairy");
        assertTrue(texts.toString(), header >= 0 && texts.get(header + 1).equals("Milk"));
        assertTrue(texts.contains("2 l"));
    }
}
