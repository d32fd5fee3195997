/*
 * Holds two product lists: a built-in vocabulary read from string-array resources, and the user's
 * own goods kept in the private SharedPreferences file "goods". The constructor fills both.
 * saveUserGoods writes the user list back as newline-separated fields, one preference key per
 * category, and loadUserGoods reads that layout back. The hint and search methods look at both
 * lists, and createLocalizationStrings turns the built-in vocabulary into an Android
 * string-resource XML file.
 */
package com.tordelin.shopping.vocabulary;

import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.tordelin.shopping.R;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.ProductInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class GoodsVocabulary {
    /**
     * Filled by load from resources; the Downloader walks this list to fetch preview images.
     */
    private List<Product> groceryList = new ArrayList<Product>();//Main vocabulary
    /**
     * Public and changed directly by callers; saveUserGoods must be called to persist those
     * changes.
     */
    public List<Product> userGoodsList = new ArrayList<Product>();//User goods

    private final String PREF_NAME = "goods";
    /**
     * Number of empty fields written after each item's nine stored fields, so each stored record
     * takes nine plus this many lines.
     */
    private int additionalFields = 9;//reserved fields

    private Context context;//application context

    public GoodsVocabulary(Context context) {
        this.context = context;
        load();
        loadUserGoods();
    }

    /**
     * Reads the "categories" key (category names joined by newlines), then each category's key,
     * taking a record every 18 fields. Version 1 data has no comment field; from version 2 a lone
     * "_" stands for an empty comment. Any exception, including a number that fails to parse, ends
     * the load; the items parsed up to then stay in the list, and the error is reported.
     */
    public void loadUserGoods() {
        userGoodsList.clear();
        try {
            SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String categoriesAll = sPref.getString("categories", "");
            int version = sPref.getInt("version", 1);
            String[] categories = categoriesAll.split("\n");
            for (int i = 0; i < categories.length; i++) {
                if (categories.equals(""))
                    continue;

                String itemsAll = sPref.getString(categories[i], "");
                String[] items = itemsAll.split("\n");

                // each item takes 9 stored fields plus the reserved ones
                for (int j = 0; j < items.length; j += 9 + additionalFields) {
                    if (items[j].equals(""))
                        continue;
                    String name = items[j];
                    String unit = items[j + 1];
                    String url = items[j + 2];
                    String squantity = items[j + 3];
                    String sprice = items[j + 4];
                    String squantityDefined = items[j + 5];
                    String spriceDefined = items[j + 6];
                    String simportant = items[j + 7];
                    String scomment = "";
                    if (version >= 2) {
                        scomment = items[j + 8];
                        if (scomment.equals("_"))
                            scomment = "";
                    }

                    float quantity = Float.parseFloat(squantity);
                    float price = Float.parseFloat(sprice);
                    boolean quantityDefined = Boolean.parseBoolean(squantityDefined);
                    boolean priceDefined = Boolean.parseBoolean(spriceDefined);
                    boolean important = Boolean.parseBoolean(simportant);
                    if (unit.equals(""))
                        unit = context.getResources().getString(R.string.default_unit);
                    userGoodsList.add(new Product(name, categories[i], url, important, false, quantity, unit, price, quantityDefined, priceDefined, scomment));
                }
            }
        } catch (Throwable t) {
            sendFlurryException(t, "loadUserGoodsError");
        }
    }

    /**
     * With a null throwable only a named event is logged; otherwise the message and full stack
     * trace are sent as an error. Failures inside the reporting itself are printed and swallowed.
     */
    private void sendFlurryException(Throwable t, String s) {
        try {
            if (t == null) {
                FlurryAgent.onEvent(s);
            } else {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                FlurryAgent.onError(s, "Message: " + t.getMessage() + ". Stacktrace: " + sw.toString(), t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUserGoods() {
        SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        // A TreeSet removes duplicate category names and sorts them, so categories are stored in
        // alphabetical order.
        Set<String> categoriesSet = new TreeSet<>();

        for (int i = 0; i < userGoodsList.size(); i++) {
            categoriesSet.add(userGoodsList.get(i).category);
        }
        String[] categories = categoriesSet.toArray(new String[categoriesSet.size()]);

        String categoriesAll = "";
        for (int i = 0; i < categories.length; i++) {
            if (i != categories.length - 1)
                categoriesAll += categories[i] + "\n";
            else
                categoriesAll += categories[i];
        }
        ed.putString("categories", categoriesAll);
        // Version 2 tells loadUserGoods that each record includes a comment field.
        ed.putInt("version", 2);
        for (int i = 0; i < categories.length; i++) {
            String itemsAll = "";
            // lastPos ends at the index of the category's last item that is not deleted; only that
            // item is written in the shorter, "_"-protected form.
            int lastPos = 0;
            for (int j = 0; j < userGoodsList.size(); j++) {
                if (userGoodsList.get(j).deleted)
                    continue;
                if (userGoodsList.get(j).category.equals(categories[i]))
                    lastPos = j;
            }
            for (int j = 0; j < userGoodsList.size(); j++) {
                if (userGoodsList.get(j).deleted)
                    continue;
                if (userGoodsList.get(j).category.equals(categories[i])) {
                    if (j != lastPos) {
                        itemsAll += userGoodsList.get(j).name.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).unit.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).url.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).quantity + "\n";
                        itemsAll += userGoodsList.get(j).price + "\n";
                        itemsAll += userGoodsList.get(j).quantityDefined + "\n";
                        itemsAll += userGoodsList.get(j).priceDefined + "\n";
                        itemsAll += userGoodsList.get(j).important + "\n";
                        itemsAll += userGoodsList.get(j).comment.replace("\n", " ") + "\n";
                        // Nine fields plus nine empty lines gives the 18-field stride that
                        // loadUserGoods expects.
                        for (int k = 0; k < additionalFields; k++)
                            itemsAll += "\n";
                    } else {
                        itemsAll += userGoodsList.get(j).name.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).unit.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).url.replace("\n", " ") + "\n";
                        itemsAll += userGoodsList.get(j).quantity + "\n";
                        itemsAll += userGoodsList.get(j).price + "\n";
                        itemsAll += userGoodsList.get(j).quantityDefined + "\n";
                        itemsAll += userGoodsList.get(j).priceDefined + "\n";
                        itemsAll += userGoodsList.get(j).important + "\n";
                        // the last item's empty comment would be lost as a trailing empty field
                        if (userGoodsList.get(j).comment.equals(""))
                            itemsAll += "_\n";
                        else
                            itemsAll += userGoodsList.get(j).comment.replace("\n", " ") + "\n";
                        // One fewer trailing newline here, so the value ends right after the
                        // comment's line; the empty fields that split drops from the end are only
                        // the reserved ones.
                        for (int k = 0; k < additionalFields - 1; k++)
                            itemsAll += "\n";
                    }
                }
            }
            ed.putString(categories[i], itemsAll);
        }
        // commit writes to storage synchronously before returning.
        ed.commit();
    }

    /**
     * Each name in R.array.categories must name another string array. That array starts with the
     * category's display name, followed by name, unit and url triples; its length must be one plus
     * a multiple of three, or the indexing below throws. For example, {"Dairy", "Milk", "", "u"}
     * gives one product in "Dairy" with the default unit, quantity 1 and price 0. Names with no
     * matching array, and empty arrays, are skipped.
     */
    private void load() {
        groceryList.clear();
        Random r = new Random();
        String[] categories = context.getResources().getStringArray(R.array.categories);
        for (int i = 0; i < categories.length; i++) {

            int id = context.getResources().getIdentifier(categories[i], "array", context.getPackageName());
            if (id == 0)
                continue;
            String[] temp = context.getResources().getStringArray(id);
            if (temp.length == 0)
                continue;

            String category = temp[0];
            for (int j = 1; j < temp.length; j += 3) {
                String name = temp[j];
                String unit = temp[j + 1];
                String url = temp[j + 2];

                int quantity = 1;
                float price = 0;
                if (unit.equals(""))
                    unit = context.getResources().getString(R.string.default_unit);
                groceryList.add(new Product(name, category, url, false, false, quantity, unit, price, false, false, ""));
            }
        }
    }

    /**
     * Builds an XML string resource for each category display name and each product name, then
     * writes it to localize_vocabulary.xml in the app's external files directory. Keys are
     * lower-cased, with spaces and hyphens turned into underscores and parentheses and commas
     * removed; "Fruits (fresh)" becomes "category_fruits_fresh", and its item "Ice-cream" becomes
     * "fruits_fresh_ice_cream". A failure to write is printed, and the string is still returned.
     */
    public String createLocalizationStrings() {
        String localization = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
        localization += "<resources>\n";


        String body_categories = "";
        String body_items = "";
        String tail = "</resources>";

        String[] categories = context.getResources().getStringArray(R.array.categories);
        for (int i = 0; i < categories.length; i++) {

            int id = context.getResources().getIdentifier(categories[i], "array", context.getPackageName());
            if (id == 0)
                continue;
            String[] temp = context.getResources().getStringArray(id);
            if (temp.length == 0)
                continue;

            String category = temp[0].replace(" ", "_").replace("-", "_").replace("(", "").replace(")", "").replace(",", "").toLowerCase();
            body_categories += "<string name=\"category_" + category + "\">" + temp[0] + "</string>\n";
            // Only the name in each triple is exported; units and URLs are skipped by the stride
            // of three.
            for (int j = 1; j < temp.length; j += 3) {
                String name = temp[j].replace(" ", "_").replace("-", "_").replace("(", "").replace(")", "").replace(",", "").toLowerCase();
                body_items += "<string name=\"" + category + "_" + name + "\">" + temp[j] + "</string>\n";
            }
        }

        localization += body_categories + body_items + tail;

        try {
            FileOutputStream fos = new FileOutputStream(context.getExternalFilesDir(null) + "/localize_vocabulary.xml");
            fos.write(localization.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return localization;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public List<Product> getGroceryList() {
        return groceryList;
    }

    public void setGroceryList(List<Product> value) {
        groceryList = value;
    }

    /**
     * User goods are added first; when Hint's ordering treats two entries as equal, TreeSet keeps
     * the first one, so a user entry wins over a vocabulary entry.
     */
    public Hint[] getGroceryHints() {
        Set<Hint> hints = new TreeSet<>();

        for (int i = 0; i < userGoodsList.size(); i++) {
            hints.add(new Hint(userGoodsList.get(i).name, userGoodsList.get(i).url));
        }
        for (int i = 0; i < groceryList.size(); i++) {
            hints.add(new Hint(groceryList.get(i).name, groceryList.get(i).url));
        }
        return hints.toArray(new Hint[hints.size()]);
    }

    /**
     * The result is sorted, holds each name once, and mixes built-in and user categories.
     */
    public String[] getGroceryCategoryHints() {
        Set<String> hints = new TreeSet<>();

        for (int i = 0; i < groceryList.size(); i++) {
            hints.add(groceryList.get(i).category);
        }
        for (int i = 0; i < userGoodsList.size(); i++) {
            hints.add(userGoodsList.get(i).category);
        }

        return hints.toArray(new String[hints.size()]);
    }

    /**
     * User goods are searched first and match without regard to case; the built-in vocabulary only
     * matches the exact case. The first match wins, and null means no match in either list.
     */
    public ProductInfo searchByName(String name) {
        //UserGoodList
        for (int i = 0; i < userGoodsList.size(); i++) {
            if (userGoodsList.get(i).name.equalsIgnoreCase(name)) {
                return new ProductInfo(userGoodsList.get(i), ProductInfo.SOURCE_USER_GOODS);
            }
        }
        //Built-in vocabulary
        for (int i = 0; i < groceryList.size(); i++) {
            if (groceryList.get(i).name.equals(name)) {
                return new ProductInfo(groceryList.get(i), ProductInfo.SOURCE_VOCABULARY);
            }
        }
        return null;
    }
}
