/*
 * Configuration screen that lets the user choose which grocery list a widget shows. On resume it
 * reads the widget id from the launching intent, loads the stored state, and shows its lists in a
 * grid through GroceryListsInfoPagerAdapter in widget mode. Choosing a list saves its UID under
 * WIDGET_UID plus the widget id in the WIDGET_PREF file, the same key Widget.updateWidget reads.
 * It then broadcasts ACTION_UPDATE_WIDGETS so all widgets redraw, and returns RESULT_OK.
 */
package com.tordelin.shopping.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.R;
import com.tordelin.shopping.ShoppingApp;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.info.GroceryListsInfoPagerAdapter;
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.utils.Settings;

public class WidgetSettingsActivity extends Activity {

	/**
	 * The file name and key prefix are shared with Widget; a full key is WIDGET_UID followed by
	 * the widget id, for example widget_uid42.
	 */
	public static final String WIDGET_PREF = "widget_pref";
	public static final String WIDGET_UID = "widget_uid";
	public static Settings settings;
	int widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;

	private GroceryListsInfoPagerAdapter groceryListsPagerAdapter;

	private GridView pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_settings);

        // Settings is replaced on each onCreate, and the chosen language is then applied to this
        // screen.
        settings = new Settings(this);
        settings.applyLanguage(settings.getLanguage());
	}

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opens here and closes in onStop, matching the screen's visible
        // lifetime.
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
		// извлечем ID конфигурируемого виджета
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// извлекаем ID конфигурируемого виджета
			widgetID = intent.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			// и проверяем его корректность
			if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID)
				finish();

            FlurryUtils.logEvent("OpenWidgetSettings");

			LocalBase localBase = new LocalBase();
			State state = localBase.load(this);

			this.groceryListsPagerAdapter = new GroceryListsInfoPagerAdapter(this, GroceryListsInfoPagerAdapter.WIDGET_MODE);
			// The grid displays only the lists that still exist, while modifyState keeps the full
			// loaded state.
			this.groceryListsPagerAdapter.state = state.createStateWithExistLists();
			groceryListsPagerAdapter.modifyState = state;
			this.pager = (GridView) findViewById(R.id.gridview);
			pager.setAdapter(groceryListsPagerAdapter);

			groceryListsPagerAdapter
					.setOnGroceryListsModified(new GroceryListsInfoPagerAdapter.OnGroceryListsModified() {

						@Override
						public void chooseList(String listUID) {
							SharedPreferences sp = getSharedPreferences(
                                    WIDGET_PREF, MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString(WIDGET_UID + widgetID, listUID);
							editor.commit();

							// The broadcast is sent after commit, so Widget reads the new UID when
							// it rebuilds.
							notifyWidget();

							// The widget host keeps a newly placed widget only on this result.
							setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID));
							finish();
						}

						@Override
						public void addList() {

						}

						@Override
						public void removeList() {

						}

						@Override
						public void renameList() {

						}
					});


		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with activityResumed in onResume.
		ShoppingApp.activityPaused();
	}

	/**
	 * An explicit intent to the Widget class, so that its onReceive handles the custom action and
	 * refreshes every instance.
	 */
	public void notifyWidget() {
		Intent intent = new Intent(getApplicationContext(), Widget.class);
		intent.setAction(Widget.ACTION_UPDATE_WIDGETS);
		sendBroadcast(intent);
	}

}
