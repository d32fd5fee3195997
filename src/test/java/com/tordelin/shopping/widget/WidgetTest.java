/*
 * Drives the home-screen widget end to end with two stored lists. A new widget shows the first
 * list; its settings icon opens WidgetSettingsActivity, and picking the second grid cell finishes
 * that picker with RESULT_OK and the widget's id and makes the widget show the second list.
 * Tapping the list text starts SplashActivity with an intent that makes MainActivity open that
 * chosen list. The widget's view is fetched again after the choice so the assertions see the
 * updated content.
 */
package com.tordelin.shopping.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tordelin.shopping.MainActivity;
import com.tordelin.shopping.R;
import com.tordelin.shopping.Screen;
import com.tordelin.shopping.SplashActivity;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.io.LocalBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Each list gets one product with amount 2 and unit "kg", which the widget prints as " - NAME,
     * 2 kg" plus a newline.
     */
    private static GroceryListInfo list(String caption, String product) {
        GroceryListInfo list = new GroceryListInfo();
        list.caption = caption;
        list.products.add(new Product(product, "Other", "", false, false, 2, "kg", 0, true, true, ""));
        return list;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsAndFollowsChosenList() {
        Application app = RuntimeEnvironment.getApplication();
        State state = new State();
        state.groceryLists.add(list("Home", "Soap"));
        state.groceryLists.add(list("Market", "Pears"));
        new LocalBase().save(app, state);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's update, so its view already shows the first
        // stored list without any other call.
        int id = widgets.createWidget(Widget.class, R.layout.widget11);

        View widget = widgets.getViewFor(id);
        assertEquals("Home", text(widget, R.id.tvListName));
        assertEquals(" - Soap, 2 kg\n", text(widget, R.id.tvShoppingList));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ivSettings).getVisibility());

        widget.findViewById(R.id.ivSettings).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetSettingsActivity.class.getName(), settings.getComponent().getClassName());
        WidgetSettingsActivity picker = Robolectric.buildActivity(WidgetSettingsActivity.class, settings).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        // Only the cell at position 1, the "Market" list, is built, and its touch target is
        // clicked directly.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.touchGroceryList).performClick();
        Screen.idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result echoes the widget's id, as a widget configuration activity's result is
        // expected to.
        assertEquals(id, shadowOf(picker).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        widget = widgets.getViewFor(id);
        assertEquals("Market", text(widget, R.id.tvListName));
        assertEquals(" - Pears, 2 kg\n", text(widget, R.id.tvShoppingList));

        // Tapping the list text starts SplashActivity; Screen.start runs it through to
        // MainActivity, whose title shows that the chosen list, not the first one, is opened.
        widget.findViewById(R.id.tvShoppingList).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Screen.start(open);
        assertEquals("Market", main.getTitle().toString());
    }
}
