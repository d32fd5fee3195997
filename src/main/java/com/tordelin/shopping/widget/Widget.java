/*
 * Home-screen widget provider that renders one grocery list from the locally stored state as plain
 * text. Each widget id maps to a list UID saved in the WidgetSettingsActivity preferences.
 * updateWidget looks that UID up, falls back to the current list if it is missing or deleted,
 * applies the layout, theme and text-size choices from the "settings" preferences, and pushes the
 * resulting RemoteViews to the AppWidgetManager. Updates arrive both from the system's onUpdate
 * and from the custom ACTION_UPDATE_WIDGETS broadcast, which refreshes every instance. Lifecycle
 * callbacks also log analytics events through FlurryUtils.
 */
package com.tordelin.shopping.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.R;
import com.tordelin.shopping.SplashActivity;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.utils.Utils;

import java.util.List;

public class Widget extends AppWidgetProvider {

    /**
     * флаг рассылки о необходимости обновления виджетов
     */
    public static final String ACTION_UPDATE_WIDGETS = "update_all_widgets";

    /**
     * Runs when the first instance of this widget is placed, and logs an analytics event.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        FlurryUtils.logEvent("WidgetEnabled");
    }

    /**
     * Called by the system with the ids due for refresh; each one is rebuilt independently by
     * updateWidget.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetID : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetID);
        }

    }

    /**
     * Runs for each removal of widget instances.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        FlurryUtils.logEvent("WidgetDeleted");
    }

    /**
     * Runs when the last instance of this widget is removed.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        FlurryUtils.logEvent("WidgetDisabled");
    }

    /**
     * Builds the multi-line text for the list at groceryListIndex, writing one " - " line, ended
     * by a newline, for each product that is neither deleted nor struck out. The shape of the line
     * depends on the display settings. Within each branch the four conditions are mutually
     * exclusive and together cover every case, so exactly one line is written per kept product.
     */
    public static String createPlainList(Context context, State state, int groceryListIndex) {
        Settings settings = new Settings(context);

        boolean showPrice = settings.isShowPrice();
        boolean showQuantity = settings.isShowQuantity();
        List<Product> products = state.groceryLists.get(groceryListIndex).products;

        String list = "";
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).deleted && !products.get(i).strikedOut) {
                float quantity = products.get(i).quantity;

                String unit = products.get(i).unit;
                // This is the line total, not the unit price: quantity 2 at price 3.5 gives 7.0.
                float price = products.get(i).quantity
                        * products.get(i).price;

                // Converting a float to a string gives "2.0" for a whole number, so the trailing
                // ".0" is dropped: 2.0 shows as "2", while 1.5 stays "1.5".
                String squantity = quantity + "";
                if (squantity.endsWith(".0")) {
                    squantity = squantity.substring(0,
                            squantity.length() - 2);
                }

                String sprice = Utils.formatCurrency(
                        price,
                        settings.getCurrencyCode(),
                        settings.isOwnCurrencyUsed(),
                        settings.getOwnCurrencySymbol(),
                        settings.getOwnCurrencyPosition());

                String nameComment = products.get(i).name;
                // The product comment is appended after a space only when comments are enabled and
                // the comment is non-empty.
                if ((settings.isShowComment())
                        && (!products.get(i).comment.equals("")))
                    nameComment = products.get(i).name + " "
                            + products.get(i).comment;
                // With units shown, the quantity and its unit are printed whenever the quantity is
                // non-zero (within 0.001), for example " - Milk, 2 kg (price)". Only the price
                // setting is consulted here; showQuantity is not.
                if (settings.isShowUnit()) {
                    if ((Math.abs(quantity) > 0.001)
                            && price > 0 && settings.isShowPrice())
                        list += " - " + nameComment + ", " + squantity
                                + " " + unit + " (" + sprice + ")"
                                + "\n";
                    if ((Math.abs(quantity) <= 0.001)
                            && price > 0 && settings.isShowPrice())
                        list += " - " + nameComment + " (" + sprice
                                + ")" + "\n";
                    if ((Math.abs(quantity) > 0.001)
                            && (price <= 0 || !settings.isShowPrice()))
                        list += " - " + nameComment + ", " + squantity
                                + " " + unit + "" + "\n";
                    if ((Math.abs(quantity) <= 0.001)
                            && (price <= 0 || !settings.isShowPrice()))
                        list += " - " + nameComment + "" + "\n";
                } else {
                    // Without units, a quantity of 1 (within 0.001) is treated as implied and left
                    // out. So quantity 1 with a positive price gives " - Bread (price)", while
                    // quantity 3 gives " - Bread, 3 (price)". Turning off showQuantity also leaves
                    // the quantity out.
                    if ((Math.abs(quantity - 1f) > 0.001)
                            && showQuantity
                            && price > 0 && showPrice)
                        list += " - " + nameComment + ", "
                                + squantity + " (" + sprice + ")"
                                + "\n";
                    if ((Math.abs(quantity - 1f) <= 0.001)
                            || !showQuantity)
                        if ((price > 0) && showPrice)
                            list += " - "
                                    + nameComment
                                    + " ("
                                    + sprice
                                    + ")"
                                    + "\n";
                    if ((Math.abs(quantity - 1f) > 0.001)
                            && showQuantity
                            && (price <= 0 || !showPrice))
                        list += " - "
                                + nameComment
                                + ", "
                                + squantity
                                + "\n";
                    if ((Math.abs(quantity - 1f) <= 0.001)
                            || !showQuantity)
                        if ((price <= 0 || !showPrice))
                            list += " - "
                                    + nameComment
                                    + "\n";
                }
            }
        }
        return list;
    }

    /**
     * Joins the names of all products that are not struck out into one line separated by ", ". For
     * example, Milk and Bread give "Milk, Bread"; with no such products the result is an empty
     * string.
     */
    public static String createCommaPlainList(Context context, State state, int groceryListIndex) {
        List<Product> products = state.groceryLists.get(groceryListIndex).products;

        String list = "";
        for (int i = 0; i < products.size(); i++) {
            if (!products.get(i).strikedOut) {
                if (!list.isEmpty())
                    list += ", " + products.get(i).name;
                else
                    list += products.get(i).name;
            }
        }
        return list;
    }


    void updateWidget(Context context,
                      AppWidgetManager appWidgetManager, int widgetID) {


        // Appearance settings are shared by all widgets and live in the "settings" file, which is
        // separate from the per-widget UID file.
        SharedPreferences sPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // This value selects one of the twelve layouts below; when nothing is stored, the last
        // layout is used.
        int index = sPref.getInt("widget_transparency", 11);

        int[] resWidget = new int[12];
        resWidget[0] = R.layout.widget00;
        resWidget[1] = R.layout.widget01;
        resWidget[2] = R.layout.widget02;
        resWidget[3] = R.layout.widget03;
        resWidget[4] = R.layout.widget04;
        resWidget[5] = R.layout.widget05;
        resWidget[6] = R.layout.widget06;
        resWidget[7] = R.layout.widget07;
        resWidget[8] = R.layout.widget08;
        resWidget[9] = R.layout.widget09;
        resWidget[10] = R.layout.widget10;
        resWidget[11] = R.layout.widget11;

        int res = resWidget[index];


        RemoteViews widgetView = new RemoteViews(context.getPackageName(), res);

        LocalBase localBase = new LocalBase();
        State state = localBase.load(context);


        SharedPreferences sp = context.getSharedPreferences(WidgetSettingsActivity.WIDGET_PREF, Context.MODE_PRIVATE);
        String UID = sp.getString(WidgetSettingsActivity.WIDGET_UID + widgetID, "");


        // Theme 0 is light: a white list area with black text. Any other value inverts it, and the
        // caption always gets the color opposite to the list area's text.
        if (sPref.getInt("widget_theme", 0) == 0) {
            widgetView.setInt(R.id.tvShoppingList, "setBackgroundColor", Color.WHITE);
            widgetView.setInt(R.id.tvShoppingList, "setTextColor", Color.BLACK);
            widgetView.setInt(R.id.tvListName, "setTextColor", Color.WHITE);
        } else {
            widgetView.setInt(R.id.tvShoppingList, "setBackgroundColor", Color.BLACK);
            widgetView.setInt(R.id.tvShoppingList, "setTextColor", Color.WHITE);
            widgetView.setInt(R.id.tvListName, "setTextColor", Color.BLACK);
        }

        int textSize = sPref.getInt("widget_text_size_PX", 0);

        // Zero, the default, keeps the layout's own text size; any stored value is applied through
        // setTextSize.
        if (textSize != 0) {
            widgetView.setFloat(R.id.tvShoppingList, "setTextSize", textSize);
        }

        // position starts at the app's current list and is replaced only by a non-deleted list
        // whose UID matches the UID stored for this widget.
        boolean notfound = true;
        int position = state.currentGroceryListIndex;

        for (int i = 0; i < state.groceryLists.size(); i++) {
            if ((UID.equals(state.groceryLists.get(i).getUID())) && (state.groceryLists.get(i).deleted == false)) {
                position = i;
                notfound = false;
                break;
            }
        }

        // No match happens when a new widget has an empty UID, or when its list was deleted or
        // removed. The current list's UID is then stored, so that later updates and the click
        // intent refer to that list.
        if (notfound == true) {

            UID = state.groceryLists.get(state.currentGroceryListIndex).getUID();

            SharedPreferences.Editor ed = sp.edit();

            ed.putString(WidgetSettingsActivity.WIDGET_UID + widgetID, UID);

            ed.commit();
        }
        String caption = state.groceryLists.get(position).caption;

        widgetView.setTextViewText(R.id.tvListName, caption);


        Intent openApplicationIntent = new Intent(context, SplashActivity.class);

        // The UID lets the splash screen open the list this widget shows.
        openApplicationIntent.putExtra("uid", UID);


        // Using widgetID as the request code keeps each widget's PendingIntent separate, since
        // intents that differ only in extras would otherwise share one. FLAG_UPDATE_CURRENT
        // replaces the stored uid extra on each update.
        PendingIntent pIntent = PendingIntent.getActivity(context, widgetID, openApplicationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        widgetView.setOnClickPendingIntent(R.id.tvShoppingList, pIntent);


        int listColor = state.groceryLists.get(position).listColor;
        widgetView.setInt(R.id.topPanel, "setBackgroundColor", listColor);

        String list = createPlainList(context, state, position);
        widgetView.setTextViewText(R.id.tvShoppingList, list);

        // With only one list there is nothing to switch to, so the settings icon is hidden and no
        // click handler is set for it.
        if (state.groceryLists.size() == 1) {
            widgetView.setViewVisibility(R.id.ivSettings, View.GONE);
        } else {
            widgetView.setViewVisibility(R.id.ivSettings, View.VISIBLE);

            Intent openSettingsIntent = new Intent(context, WidgetSettingsActivity.class);
            openSettingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);

            // This intent targets a different component than the list click, so reusing widgetID
            // as the request code still yields a distinct PendingIntent.
            PendingIntent pOpenSettingsIntent = PendingIntent.getActivity(context, widgetID, openSettingsIntent, PendingIntent.FLAG_IMMUTABLE);


            widgetView.setOnClickPendingIntent(R.id.ivSettings, pOpenSettingsIntent);
        }



        //обновляем виджет
        appWidgetManager.updateAppWidget(widgetID, widgetView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super runs first so the standard widget broadcasts still reach onUpdate and the other
        // callbacks. After that, the custom action rebuilds every placed instance of this
        // provider.
        if (intent.getAction().equalsIgnoreCase(ACTION_UPDATE_WIDGETS)) {

            //обновляем всех виджетов
            //перебираем всех виджетов

            final ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
            for (int appWidgetID : ids) {
                updateWidget(context, appWidgetManager, appWidgetID);
            }
        }

    }

}
