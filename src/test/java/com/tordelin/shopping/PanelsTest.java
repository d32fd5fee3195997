/*
 * Exercises MainActivity's grocery-list pages and settings buttons, checking what LocalBase stored
 * and what Settings returns, not only the screen. Lists are reached through the GridView pages:
 * page 0 holds the add button and page n shows list n - 1. Dialogs are driven through the latest
 * AlertDialog. The last test points the HTTP proxy at a local server to catch the vocabulary image
 * downloads.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.io.LocalBase;
import com.tordelin.shopping.utils.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private MainActivity main;

    @Before
    public void start() {
        main = Screen.start(null);
    }

    /**
     * Builds the page view fresh from the grid adapter and finds the child in it; clicks on that
     * child reach the activity's handlers.
     */
    private View page(int position, int id) {
        GridView grid = main.findViewById(R.id.gridview);
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.idle();
    }

    /**
     * Opens a list dialog from the button and picks the item at that index.
     */
    private void chooseItem(int id, int item) {
        main.findViewById(id).performClick();
        shadowOf(dialog()).clickOnItem(item);
        Screen.idle();
    }

    /**
     * Reads the State that LocalBase persisted, deleted lists included, so index checks count
     * tombstones.
     */
    private State stored() {
        return new LocalBase().load(main);
    }

    @Test
    public void addAndChooseLists() {
        String first = main.getTitle().toString();
        main.findViewById(R.id.btnList).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridview).getVisibility());
        page(0, R.id.btnAddGroceryList).performClick();
        // Adding a list saves it at once and makes it current, so index 1 is stored.
        assertEquals(2, stored().groceryLists.size());
        assertEquals(1, stored().currentGroceryListIndex);

        // Page 1 shows the first list; touching it selects that list and closes the grid.
        page(1, R.id.touchGroceryList).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.gridview).getVisibility());
        assertEquals(first, main.getTitle().toString());
        assertEquals(0, stored().currentGroceryListIndex);
    }

    @Test
    public void renameAndRecolour() {
        main.findViewById(R.id.btnList).performClick();
        page(1, R.id.touchGroceryList).performLongClick();
        ((EditText) dialog().findViewById(R.id.edListName)).setText("Party");
        ((RadioButton) dialog().findViewById(R.id.rbColorList3)).setChecked(true);
        ok();
        assertEquals("Party", main.getTitle().toString());
        // The stored colour is the resolved colour value, not the radio button's index.
        assertEquals(main.getResources().getColor(R.color.list_color3), stored().groceryLists.get(0).listColor);
    }

    @Test
    public void deleteKeepsCurrentListAlive() {
        main.findViewById(R.id.btnList).performClick();
        page(0, R.id.btnAddGroceryList).performClick();
        // Page 2 is the current second list; after deletion it stays stored as a tombstone and the
        // current index moves to the first list.
        page(2, R.id.ibDeletePage).performClick();
        ok();
        State state = stored();
        assertTrue(state.groceryLists.get(1).deleted);
        assertEquals(0, state.currentGroceryListIndex);
        GridView grid = main.findViewById(R.id.gridview);
        // The grid now holds the add page and the one remaining list.
        assertEquals(2, grid.getAdapter().getCount());

        String last = state.groceryLists.get(0).getUID();
        // Deleting the only remaining list leaves no live one, so a new list is created and made
        // current: three stored entries, two of them tombstones.
        page(1, R.id.ibDeletePage).performClick();
        ok();
        state = stored();
        assertEquals(3, state.groceryLists.size());
        assertFalse(state.groceryLists.get(state.currentGroceryListIndex).deleted);
        assertNotEquals(last, state.groceryLists.get(state.currentGroceryListIndex).getUID());
    }

    @Test
    public void deleteEarlierListKeepsCurrent() {
        main.findViewById(R.id.btnList).performClick();
        page(0, R.id.btnAddGroceryList).performClick();
        page(0, R.id.btnAddGroceryList).performClick();
        // Three lists with index 2 current; deleting the first keeps it as a tombstone, so the
        // stored index 2 still points at the same list.
        page(1, R.id.ibDeletePage).performClick();
        ok();
        assertEquals(2, stored().currentGroceryListIndex);
    }

    @Test
    public void toggleChangesRows() {
        ((EditText) main.findViewById(R.id.edProductName)).setText("Milk");
        main.findViewById(R.id.btnAddProduct).performClick();
        main.findViewById(R.id.btnSettings).performClick();
        main.findViewById(R.id.btnShowUnit).performClick();
        // One click turns the unit display off, so it starts on.
        assertFalse(new Settings(main).isShowUnit());
        assertEquals(View.GONE, main.findViewById(R.id.edProductUnit).getVisibility());
        ListView list = main.findViewById(R.id.lvShoppingList);
        List<String> row = Screen.texts(list.getAdapter().getView(1, null, list));
        // Row 1 is Milk under its header; without units it shows one text instead of the name plus
        // 1 l.
        assertEquals(1, row.size());
    }

    @Test
    public void ownCurrencyInTotals() {
        ((EditText) main.findViewById(R.id.edProductName)).setText("Bread");
        ((EditText) main.findViewById(R.id.edProductPrice)).setText("3");
        main.findViewById(R.id.btnAddProduct).performClick();
        chooseItem(R.id.btnCurrency, 4);
        ((EditText) dialog().findViewById(R.id.edOwnCurrency)).setText("€");
        ((RadioButton) dialog().findViewById(R.id.rbAlignCurrencyRight)).setChecked(true);
        ok();
        // A right-aligned symbol goes after the amount, so Bread's price 3 shows as 3 €.
        assertEquals("3 €", ((TextView) main.findViewById(R.id.tvListPrice)).getText().toString());

        chooseItem(R.id.btnCurrency, 4);
        ((EditText) dialog().findViewById(R.id.edOwnCurrency)).setText("");
        ok();
        // Confirming an empty symbol leaves the earlier € in the settings.
        assertEquals("€", new Settings(main).getOwnCurrencySymbol());
    }

    @Test
    public void orientationAndLanguage() {
        chooseItem(R.id.btnOrientation, 2);
        // Item 2 both requests landscape from the activity and stores the landscape setting.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(Settings.ORIENTATION_LANDSCAPE, new Settings(main).getOrientation());

        chooseItem(R.id.btnLanguage, 7);
        assertEquals("ru", new Settings(main).getLanguage());
        assertTrue(Settings.isRusLang(main));
    }

    @Test
    public void widgetLookIsStored() {
        main.findViewById(R.id.btnWidgetSettings).performClick();
        ((RadioButton) dialog().findViewById(R.id.rbWidgetDarkTheme)).setChecked(true);
        ((SeekBar) dialog().findViewById(R.id.sbWidgetTransparency)).setProgress(5);
        ((SeekBar) dialog().findViewById(R.id.sbWidgetTextSize)).setProgress(4);
        ok();
        Settings settings = new Settings(main);
        // Dark theme is stored as 1 and transparency as the seek bar's 5; text-size progress 4
        // becomes 12 sp.
        assertEquals(1, settings.getWidgetTheme());
        assertEquals(5, settings.getWidgetTransparency());
        assertEquals(12, settings.getWidgetTextSizeSP());
        assertTrue(settings.getWidgetTextSizePX() > 0);
    }

    @Test
    public void localizationFileIsWritten() throws Exception {
        main.findViewById(R.id.btnCreateLocalizationStrings).performClick();
        // The file is written to the app's external files folder as string resources keyed by
        // category and by category plus product.
        String xml = new String(Files.readAllBytes(new File(main.getExternalFilesDir(null), "localize_vocabulary.xml").toPath()));
        assertTrue(xml.contains("<string name=\"category_dairy\">Dairy</string>"));
        assertTrue(xml.contains("<string name=\"dairy_milk\">Milk</string>"));
    }

    @Test
    public void reloadDownloadsVocabularyImages() throws Exception {
        final List<String> asked = new ArrayList<String>();
        // Port 0 lets the system pick a free port; the handler records each request URI and
        // answers with its path as the body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Plain HTTP connections now go through the local server as a proxy, so it sees absolute
        // request URIs that include the vocabulary host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            main.findViewById(R.id.btnReloadVocabulary).performClick();
            Intent reload = shadowOf(main).getNextStartedActivity();
            assertTrue(reload.getBooleanExtra("use_downloader", false));
            // Reload only starts SplashActivity with the downloader flag; the test runs that
            // splash itself and checks that it hands over to MainActivity.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, reload).setup().get();
            Screen.idle();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing the proxy and stopping the server in finally keeps later tests off the
            // local server even when an assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
        String size = SplashActivity.productPreviewSize + "px";
        // The download made 14 requests, milk's among them, each under the preview-size path
        // segment.
        assertEquals(14, asked.size());
        assertTrue(asked.toString(), asked.contains("http://vocabulary.example/" + size + "/milk"));
        // The saved file name matches the URL with ':' and '/' replaced by '_' plus .png, and its
        // bytes are the echoed path, so the response body is written as it came.
        File milk = new File(SplashActivity.vocabularyDir, "http___vocabulary.example_30px_milk.png");
        assertEquals("/" + size + "/milk", new String(Files.readAllBytes(milk.toPath())));
    }
}
