/*
 * Exercises MainActivity's product panel through its real views: adding products with vocabulary
 * defaults, learning new goods, striking out and totals, editing and removing, voice input and
 * picked pictures. Each test starts from a fresh activity, fills the edit fields and clicks
 * buttons, then reads the list back by building every adapter row anew and collecting its texts.
 * Some checks go further, to settings, broadcasts, the goods vocabulary and files on disk.
 */
package com.tordelin.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.vocabulary.GoodsVocabulary;
import com.tordelin.shopping.vocabulary.Hint;
import com.tordelin.shopping.widget.Widget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void start() {
        main = Screen.start(null);
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private void add(String name, String quantity, String price) {
        type(R.id.edProductName, name);
        type(R.id.edProductQuantity, quantity);
        type(R.id.edProductPrice, price);
        main.findViewById(R.id.btnAddProduct).performClick();
    }

    /**
     * Builds each row with a null convertView so no recycled view carries stale text, and joins
     * the texts of all rows in list order, header rows included.
     */
    private List<String> rows() {
        List<String> texts = new ArrayList<String>();
        ListView list = main.findViewById(R.id.lvShoppingList);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            texts.addAll(Screen.texts(adapter.getView(i, null, list)));
        return texts;
    }

    /**
     * Index of the first row whose texts include the name, or -1; struck-out rows stay in the
     * adapter, so they are found too.
     */
    private int rowOf(String name) {
        ListView list = main.findViewById(R.id.lvShoppingList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screen.texts(list.getAdapter().getView(i, null, list)).contains(name))
                return i;
        }
        return -1;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void addFillsDetailsFromVocabulary() {
        add("Milk", "", "");
        // With no quantity given, the vocabulary supplies the Dairy category for the header row
        // and the 1 l quantity line.
        assertEquals(Arrays.asList("Dairy", "Milk", "1 l"), rows());
        assertEquals("", text(R.id.edProductName));
        assertEquals(1, main.getSharedPreferences("settings", 0).getInt("countAddProduct", 0));
        Intent broadcast = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        // The first broadcast sent after the add asks the widgets to refresh.
        assertEquals(Widget.ACTION_UPDATE_WIDGETS, broadcast.getAction());

        // An empty name adds nothing, so the three rows stay.
        add("", "2", "3");
        assertEquals(3, rows().size());
    }

    @Test
    public void learntGoodIsSuggestedAfterRestart() {
        type(R.id.edCategoryName, "Tea");
        // The newline in the comment comes back as a space in the search below.
        type(R.id.edProductComment, "green\npowder");
        add("Matcha", "", "");
        type(R.id.edCategoryName, "Tea");
        add("Kombucha", "", "");
        // A fresh GoodsVocabulary reads the learnt goods from storage, and the lower-case lookup
        // still finds Matcha.
        assertEquals("green powder", new GoodsVocabulary(main).searchByName("matcha").product.comment);
        boolean found = false;
        for (Hint hint : new GoodsVocabulary(main).getGroceryHints())
            found |= hint.getTitle().equals("Kombucha");
        assertTrue(found);
        assertEquals("Tea", new GoodsVocabulary(main).searchByName("kombucha").product.category);
        AutoCompleteTextView name = main.findViewById(R.id.edProductName);
        assertTrue(name.getAdapter().getCount() > 14);
    }

    @Test
    public void tickMovesRowAndTotals() {
        add("Bread", "2", "1.5");
        add("Water", "3", "1");
        // 2 × 1.5 for bread plus 3 × 1 for water makes 6; nothing is struck out yet, so the cart
        // total is 0.
        assertEquals("$ 6", text(R.id.tvListPrice));
        assertEquals("$ 0", text(R.id.tvCartPrice));

        ListView list = main.findViewById(R.id.lvShoppingList);
        // The click strikes Bread out: its 3 moves to the cart total and its row moves below
        // Water, past the separator.
        list.performItemClick(null, rowOf("Bread"), 0);
        assertEquals("$ 3", text(R.id.tvCartPrice));
        assertTrue(rowOf("Bread") > rowOf("Water"));

        // Restoring un-strikes Bread, so the cart falls back to 0.
        main.findViewById(R.id.btnRestoreStrikeout).performClick();
        assertEquals("$ 0", text(R.id.tvCartPrice));
        list.performItemClick(null, rowOf("Water"), 0);
        // Removing struck-out rows deletes Water for good, leaving only Bread's 3 in the list
        // total.
        main.findViewById(R.id.btnRemoveStrikeout).performClick();
        assertEquals(-1, rowOf("Water"));
        assertEquals("$ 3", text(R.id.tvListPrice));
    }

    @Test
    public void editSavesAndRemoveDeletes() {
        add("Eggs", "10", "");
        add("Apple", "", "");
        ListView list = main.findViewById(R.id.lvShoppingList);
        // The long-click listener is called directly with a null view; it loads the product into
        // the edit fields.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf("Eggs"), 0);
        assertEquals("Eggs", text(R.id.edProductName));
        type(R.id.edProductName, "Quail eggs");
        main.findViewById(R.id.btnSaveProduct).performClick();
        assertTrue(rows().contains("Quail eggs"));
        // Saving renames the product in place, so its quantity 10 still shows with the pcs unit.
        assertTrue(rows().contains("10 pcs"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf("Apple"), 0);
        main.findViewById(R.id.btnRemoveProduct).performClick();
        assertEquals(-1, rowOf("Apple"));

        // Recreating the activity reloads the lists, so the rename and the removal must have been
        // saved.
        main.recreate();
        assertTrue(rows().contains("Quail eggs"));
        assertFalse(rows().contains("Apple"));
    }

    @Test
    public void voiceResultFillsName() {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new android.content.pm.ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "Recognizer";
        // Registers a recognizer activity so the speech intent resolves on the shadow package
        // manager.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        main.findViewById(R.id.btnVoice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        Intent result = new Intent();
        result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("carrots", "parrots")));
        // The result carries two candidates, and the name field takes the first.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("carrots", text(R.id.edProductName));
    }

    @Test
    public void pictureIsCopiedShownAndQueued() throws Exception {
        File picked = File.createTempFile("photo", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        main.findViewById(R.id.ivPreview).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The picker result points at a 3-byte file, and adding Cake then attaches it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        add("Cake", "", "");

        Product cake = main.groceryListManager.getCurrentGroceryList().get(0);
        String uuid = cake.url.replace(".jpg", "");
        // The picture is copied into the vocabulary folder as <uuid>.jpg, so its length matches
        // the picked file's 3 bytes, and the same uuid is the only one queued for upload.
        assertEquals(3, new File(SplashActivity.vocabularyDir + cake.url).length());
        assertEquals(Arrays.asList(uuid), Arrays.asList(new Settings(main).getPictureToUpload()));
    }
}
