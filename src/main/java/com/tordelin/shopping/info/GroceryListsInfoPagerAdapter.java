/*
 * Supplies the grid pages of grocery lists, either as a management grid whose first cell adds a
 * list or as a widget grid of lists only. Each list cell shows its caption, background colour and
 * a preview of up to five products produced by the static getProductsInfo, which uses the user's
 * category and sort settings. Tapping a cell chooses the list, a long press in list mode opens a
 * rename and recolour dialog, and a per-cell button opens a delete confirmation. Every change is
 * applied to both state and modifyState, then reported through OnGroceryListsModified and followed
 * by notifyDataSetChanged so the grid redraws.
 */
package com.tordelin.shopping.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tordelin.shopping.R;
import com.tordelin.shopping.grocerylist.model.Category;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.utils.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Positions map to lists by mode: in LISTS_MODE position 0 is the add cell and position p shows
 * list p - 1; in WIDGET_MODE position p shows list p.
 */
public class GroceryListsInfoPagerAdapter extends BaseAdapter {
    public static final int LISTS_MODE = 0;
    public static final int WIDGET_MODE = 1;

    /**
     * Defaults to LISTS_MODE when the one-argument constructor is used, and is never changed after
     * construction.
     */
    private int mode = LISTS_MODE;
    public Activity activity;
    /**
     * Holds the lists being drawn; cells read captions, colours and products from it by listIndex,
     * so it must be assigned before any list cell is built or the add cell is tapped.
     */
    public State state;
    /**
     * Kept in step with state: each add, rename, recolour, choose and delete done here is repeated
     * on it, finding lists by UID or through its own index lookups rather than by the adapter's
     * position.
     */
    public State modifyState;
    /**
     * Optional listener; each call site checks it for null, so leaving it unset only skips the
     * notifications.
     */
    private OnGroceryListsModified onGroceryListsModified;

    public GroceryListsInfoPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public GroceryListsInfoPagerAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setOnGroceryListsModified(OnGroceryListsModified onGroceryListsModified) {
        this.onGroceryListsModified = onGroceryListsModified;
    }

    @Override
    public int getCount() {
        // With state null, list mode still reports one cell so the add button is shown, while
        // widget mode reports nothing.
        if (mode == LISTS_MODE)
            return state == null ? 1 : state.groceryLists.size() + 1;
        else
            return state == null ? 0 : state.groceryLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Cells are built straight from state inside getView, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int listIndex;

        // In list mode the add cell at position 0 gives listIndex -1 there, which is why the
        // list-drawing branch below is skipped for that position.
        if (mode == LISTS_MODE) //first page - button add list
            listIndex = position - 1;
        else
            listIndex = position;

        View view;

        // A new view is inflated on every call and convertView is not reused, so each cell starts
        // from the layout's own initial values.
        if (mode == WIDGET_MODE)
            view = activity.getLayoutInflater().inflate(R.layout.widget_item_grid_image, parent, false);
        else
            view = activity.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);

        // The five caption, important and strike views form parallel rows, slot n of each
        // belonging to the n-th previewed product.
        ViewHolder holder = new ViewHolder();

        holder.listCaption = (TextView) view.findViewById(R.id.listCaption);

        holder.listProduct1 = (TextView) view.findViewById(R.id.listProduct1);
        holder.listProduct2 = (TextView) view.findViewById(R.id.listProduct2);
        holder.listProduct3 = (TextView) view.findViewById(R.id.listProduct3);
        holder.listProduct4 = (TextView) view.findViewById(R.id.listProduct4);
        holder.listProduct5 = (TextView) view.findViewById(R.id.listProduct5);

        holder.important1 = (ImageView) view.findViewById(R.id.important1);
        holder.important2 = (ImageView) view.findViewById(R.id.important2);
        holder.important3 = (ImageView) view.findViewById(R.id.important3);
        holder.important4 = (ImageView) view.findViewById(R.id.important4);
        holder.important5 = (ImageView) view.findViewById(R.id.important5);

        holder.strike1 = (ImageView) view.findViewById(R.id.strike1);
        holder.strike2 = (ImageView) view.findViewById(R.id.strike2);
        holder.strike3 = (ImageView) view.findViewById(R.id.strike3);
        holder.strike4 = (ImageView) view.findViewById(R.id.strike4);
        holder.strike5 = (ImageView) view.findViewById(R.id.strike5);

        final ImageView btnAddGroceryList = (ImageView) view.findViewById(R.id.btnAddGroceryList);
        final LinearLayout groceryList = (LinearLayout) view.findViewById(R.id.groceryList);
        final ImageView touchGroceryList = (ImageView) view.findViewById(R.id.touchGroceryList);

        // The delete button is only looked up in list mode; in widget mode ibDeletePage stays null
        // and every use of it below is guarded by the same mode check.
        if (mode == LISTS_MODE)
            holder.ibDeletePage = (ImageButton) view.findViewById(R.id.ibDeletePage);

        holder.groceryList = groceryList;

        // The add cell hides the list preview, touch overlay and delete button, showing only the
        // add image.
        if ((position == 0) && (mode == LISTS_MODE)) { //first page - button add list
            btnAddGroceryList.setVisibility(View.VISIBLE);
            btnAddGroceryList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The new list gets a dated default name and a random palette colour, then
                    // becomes the current list.
                    GroceryListInfo list = new GroceryListInfo();
                    list.caption = generateNewNameList();
                    list.listColor = generateNewColorList();

                    // The same GroceryListInfo object is added to both states, so later edits to
                    // its fields show in both.
                    state.groceryLists.add(list);
                    state.currentGroceryListIndex = state.groceryLists.size() - 1;

                    // Each state's current index is set from its own size, since the two lists may
                    // differ in length.
                    modifyState.groceryLists.add(list);
                    modifyState.currentGroceryListIndex = modifyState.groceryLists.size() - 1;

                    if (onGroceryListsModified != null)
                        onGroceryListsModified.addList();

                    notifyDataSetChanged();
                }
            });
            groceryList.setVisibility(View.INVISIBLE);
            touchGroceryList.setVisibility(View.INVISIBLE);
            if (mode == LISTS_MODE)
                holder.ibDeletePage.setVisibility(View.INVISIBLE);
        }

        // Taken for every list cell: any position after the add cell in list mode, and every
        // position in widget mode.
        if ((position != 0) || (mode == WIDGET_MODE)) {
            btnAddGroceryList.setVisibility(View.INVISIBLE);
            groceryList.setVisibility(View.VISIBLE);
            touchGroceryList.setVisibility(View.VISIBLE);

            // A final copy of listIndex is kept for the anonymous listeners, which run after
            // getView returns.
            final int i = listIndex;
            touchGroceryList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // modifyState's index is translated with searchRealIndex instead of reusing i,
                    // because the same list can sit at a different index there.
                    state.currentGroceryListIndex = i;
                    modifyState.currentGroceryListIndex = modifyState.searchRealIndex(i);
                    if (onGroceryListsModified != null)
                        onGroceryListsModified.chooseList(state.groceryLists.get(i).getUID());

                }
            });

            touchGroceryList.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mode == LISTS_MODE)
                        showListInfoDialog(activity, i);
                    // A long press that opens the dialog is consumed, so the click listener does not
                    // also choose the list when the finger lifts.
                    return mode == LISTS_MODE;
                }
            });

            if (mode == LISTS_MODE)
                holder.ibDeletePage.setVisibility(View.VISIBLE);
            // Assumes listIndex is within state.groceryLists; a stale position would throw here.
            holder.groceryList.setBackgroundColor(state.groceryLists.get(listIndex).listColor);
            // getProductsInfo returns at most six products in display order; the loop below keeps
            // the first five that are not deleted and records their indexes.
            List<Product> products = getProductsInfo(state.groceryLists.get(listIndex).products);
            int count = 0;
            int[] indexes = new int[5];
            int ind = 0;
            // Example: with six products where the second is deleted, indexes becomes {0, 2, 3, 4,
            // 5} and count is 5.
            for (int j = 0; j < products.size(); j++) {
                if (!products.get(j).deleted && (ind < 5)) {
                    indexes[ind] = j;
                    count++;
                    ind++;
                }
            }

            // Each block fills one slot only when that many products exist; unused slots keep
            // whatever the freshly inflated layout holds.
            if (count > 0) {
                Product product = products.get(indexes[0]);
                holder.listProduct1.setText(product.name);
                // The important marker uses GONE so its space collapses when absent, while the
                // strike overlay below uses INVISIBLE and keeps its space.
                if (product.important)
                    holder.important1.setVisibility(View.VISIBLE);
                else
                    holder.important1.setVisibility(View.GONE);
                if (product.strikedOut)
                    holder.strike1.setVisibility(View.VISIBLE);
                else
                    holder.strike1.setVisibility(View.INVISIBLE);
            }

            if (count > 1) {
                Product product = products.get(indexes[1]);
                holder.listProduct2.setText(product.name);
                if (product.important)
                    holder.important2.setVisibility(View.VISIBLE);
                else
                    holder.important2.setVisibility(View.GONE);
                if (product.strikedOut)
                    holder.strike2.setVisibility(View.VISIBLE);
                else
                    holder.strike2.setVisibility(View.INVISIBLE);
            }

            if (count > 2) {
                Product product = products.get(indexes[2]);
                holder.listProduct3.setText(product.name);
                if (product.important)
                    holder.important3.setVisibility(View.VISIBLE);
                else
                    holder.important3.setVisibility(View.GONE);
                if (product.strikedOut)
                    holder.strike3.setVisibility(View.VISIBLE);
                else
                    holder.strike3.setVisibility(View.INVISIBLE);
            }

            if (count > 3) {
                Product product = products.get(indexes[3]);
                holder.listProduct4.setText(product.name);
                if (product.important)
                    holder.important4.setVisibility(View.VISIBLE);
                else
                    holder.important4.setVisibility(View.GONE);
                if (product.strikedOut)
                    holder.strike4.setVisibility(View.VISIBLE);
                else
                    holder.strike4.setVisibility(View.INVISIBLE);
            }

            if (count > 4) {
                Product product = products.get(indexes[4]);
                holder.listProduct5.setText(product.name);
                if (product.important)
                    holder.important5.setVisibility(View.VISIBLE);
                else
                    holder.important5.setVisibility(View.GONE);
                if (product.strikedOut)
                    holder.strike5.setVisibility(View.VISIBLE);
                else
                    holder.strike5.setVisibility(View.INVISIBLE);
            }

            holder.listCaption.setText(state.groceryLists.get(listIndex).caption);
        }

        // The holder is attached as the view's tag but is not read back, because the view is never
        // reused.
        view.setTag(holder);

        if (mode == LISTS_MODE) {
            // The button's tag records the adapter position, while the click handler uses
            // listIndex, the list's index in state.
            holder.ibDeletePage.setTag(position);
            final int i = listIndex;
            holder.ibDeletePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showDeleteDialog(activity, i);
                }
            });
        }

        return view;
    }

    /**
     * Plain field bag filled once per getView call; it owns no logic.
     */
    class ViewHolder {
        LinearLayout groceryList;
        TextView listCaption;
        TextView listProduct1;
        TextView listProduct2;
        TextView listProduct3;
        TextView listProduct4;
        TextView listProduct5;
        ImageView important1;
        ImageView important2;
        ImageView important3;
        ImageView important4;
        ImageView important5;
        ImageView strike1;
        ImageView strike2;
        ImageView strike3;
        ImageView strike4;
        ImageView strike5;
        ImageButton ibDeletePage;
    }

    /**
     * Convenience wrapper that reads the settings through the adapter's Activity.
     */
    private List<Product> getProductsInfo(List<Product> groceryList) {
        return getProductsInfo(groceryList, activity);
    }

    /**
     * Builds a display-ordered preview: products not struck out come first, then struck-out ones,
     * deleted products are skipped, and the result stops growing once it holds six entries.
     */
    public static List<Product> getProductsInfo(List<Product> groceryList, Context context) {
        List<Product> info = new ArrayList<Product>();

        if (groceryList != null) {
            // Settings are read anew on each call, so a change to the category or sort options
            // shows at the next redraw.
            Settings settings = new Settings(context);
            boolean sort = settings.isGoodsSorted();
            // Category mode groups products not struck out by their category field, keeping
            // categories in first-seen order unless sorting is enabled.
            if (settings.isUseCategory()) { // group the goods by category
                final List<Category> categories = new ArrayList<Category>();

                int i;
                //fill the categories
                for (i = 0; i < groceryList.size(); i++) {
                    // Struck-out products are kept out of the groups and appended at the end by a
                    // later loop, so they always follow every grouped product.
                    if (!groceryList.get(i).strikedOut) {
                        Category category = new Category(groceryList.get(i).category);

                        int pos = -1;
                        for (int j = 0; j < categories.size(); j++)
                            if (category.category.equals(categories.get(j).category)) {
                                pos = j;
                                break;
                            }

                        // The products inside categories are copies from makeCopy, so sorting them
                        // never reorders the caller's list.
                        if (pos == -1) {
                            categories.add(category);
                            Product product = groceryList.get(i).makeCopy();
                            category.products.add(product);
                        } else {
                            Product product = groceryList.get(i).makeCopy();
                            categories.get(pos).products.add(product);
                        }
                    }
                }

                // Categories sort by name first, then each category's products sort within it, so
                // order is category name, then product name.
                if (sort) sortCategories(categories);

                // Deleted products are only skipped here, after grouping, so a category made only
                // of deleted products adds nothing.
                for (i = 0; i < categories.size(); i++) {
                    if (sort) sortProducts(categories.get(i).products);

                    for (int j = 0; j < categories.get(i).products.size(); j++) {
                        Product product = categories.get(i).products.get(j);
                        if (!product.deleted) {
                            info.add(product);
                            // The check comes after the add, so the method returns as soon as a
                            // sixth product is added; the grid shows five of them.
                            if (info.size() > 5) return info;
                        }
                    }
                }

                // Struck-out products follow in their original list order, unsorted and not
                // copied.
                for (i = 0; i < groceryList.size(); i++) {
                    if (groceryList.get(i).strikedOut) {
                        Product product = groceryList.get(i);
                        if (!product.deleted) {
                            info.add(product);
                            if (info.size() > 5) return info;
                        }
                    }
                }
            } else { // no categories, optionally sorted by product name
                // Without categories the list passed in is sorted in place, so the product list
                // stored in state is itself reordered by name.
                if (sort)
                    sortProducts(groceryList);

                // First pass: unstruck products in their current order, which is the sorted order
                // when sorting is on.
                for (int i = 0; i < groceryList.size(); i++) {
                    if (!groceryList.get(i).strikedOut) {
                        Product product = groceryList.get(i);
                        if (!product.deleted) {
                            info.add(product);
                            if (info.size() > 5) return info;
                        }
                    }
                }
                // Second pass appends struck-out products; it only runs if the first pass added
                // fewer than six.
                for (int i = 0; i < groceryList.size(); i++) {
                    if (groceryList.get(i).strikedOut) {
                        Product product = groceryList.get(i);
                        if (!product.deleted) {
                            info.add(product);
                            if (info.size() > 5) return info;
                        }
                    }
                }

            }
        }

        return info;
    }

    public String generateNewNameList() {
        // Pattern "d MMM" gives the day without a leading zero and an abbreviated month name in
        // the default locale, so two lists made on the same day get the same name.
        DateFormat df = new SimpleDateFormat("d MMM");
        String date = df.format(Calendar.getInstance().getTime());
        return activity.getString(R.string.default_list_name) + " (" + date + ")";
    }

    public int generateNewColorList() {
        Random rnd = new Random();
        // nextInt(5) gives 0 to 4, so index is 1 to 5 and picks one of the five palette colours
        // the info dialog offers.
        int index = rnd.nextInt(5) + 1;
        // The colour resource is found by building its name, for example index 3 gives
        // "list_color3", which must exist as a color resource in the app package.
        int id = activity.getResources().getIdentifier("list_color" + index, "color", activity.getPackageName());
        return activity.getResources().getColor(id);
    }

    /**
     * Called after the adapter has already changed both states, so handlers see the updated lists;
     * chooseList receives the chosen list's UID.
     */
    public interface OnGroceryListsModified {
        void addList();
        void removeList();
        void renameList();
        void chooseList(String uid);
    }

    /**
     * Sorts in place by String.compareTo, which is case-sensitive: "Zucchini" sorts before "apple"
     * because uppercase letters have lower UTF-16 values.
     */
    public static void sortProducts(List<Product> products) {
        Collections.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product product, Product t1) {
                // A product with a null name would throw here, so names are expected to be set.
                return product.name.compareTo(t1.name);
            }
        });
    }

    /**
     * Same case-sensitive ordering as sortProducts, applied to category names.
     */
    public static void sortCategories(List<Category> categories) {
        Collections.sort(categories, new Comparator<Category>() {
            @Override
            public int compare(Category category, Category t1) {
                return category.category.compareTo(t1.category);
            }
        });
    }

    /**
     * Opens the rename and recolour dialog only when the list exists in state and a list with the
     * same UID exists in modifyState; otherwise it returns with no dialog.
     */
    public void showListInfoDialog(Context context, final int listIndex) {
        final GroceryListInfo info = state.groceryLists.get(listIndex);

        if (info != null) {
            final String caption = info.caption;
            final String UID = state.groceryLists.get(listIndex).getUID();

            // The partner list is found by UID rather than listIndex, because indexes in the two
            // states can differ.
            final GroceryListInfo modifyStateInfo = modifyState.searchListByUID(UID);

            if (modifyStateInfo != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(R.string.default_list_name);

                final View dialogView = View.inflate(activity, R.layout.dialog_list_info, null);

                final EditText edListName = (EditText) dialogView.findViewById(R.id.edListName);

                final RadioButton rbColorList1 = (RadioButton) dialogView.findViewById(R.id.rbColorList1);
                final RadioButton rbColorList2 = (RadioButton) dialogView.findViewById(R.id.rbColorList2);
                final RadioButton rbColorList3 = (RadioButton) dialogView.findViewById(R.id.rbColorList3);
                final RadioButton rbColorList4 = (RadioButton) dialogView.findViewById(R.id.rbColorList4);
                final RadioButton rbColorList5 = (RadioButton) dialogView.findViewById(R.id.rbColorList5);

                final int curColor = info.listColor;
                final int listColor1 = context.getResources().getColor(R.color.list_color1);
                final int listColor2 = context.getResources().getColor(R.color.list_color2);
                final int listColor3 = context.getResources().getColor(R.color.list_color3);
                final int listColor4 = context.getResources().getColor(R.color.list_color4);
                final int listColor5 = context.getResources().getColor(R.color.list_color5);

                // A colour outside the five palette entries leaves no radio button checked, and OK
                // then keeps the current colour.
                if (curColor == listColor1)
                    rbColorList1.setChecked(true);
                else if (curColor == listColor2)
                    rbColorList2.setChecked(true);
                else if (curColor == listColor3)
                    rbColorList3.setChecked(true);
                else if (curColor == listColor4)
                    rbColorList4.setChecked(true);
                else if (curColor == listColor5)
                    rbColorList5.setChecked(true);

                edListName.setText(caption);
                builder.setView(dialogView);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both copies get the new caption and colour so the two states agree.
                        info.caption = edListName.getText().toString();
                        modifyStateInfo.caption = edListName.getText().toString();
                        // Starting from the current colour means an empty selection changes
                        // nothing.
                        int color = info.listColor;
                        if (rbColorList1.isChecked()) color = listColor1;
                        else if (rbColorList2.isChecked()) color = listColor2;
                        else if (rbColorList3.isChecked()) color = listColor3;
                        else if (rbColorList4.isChecked()) color = listColor4;
                        else if (rbColorList5.isChecked()) color = listColor5;
                        info.listColor = color;
                        modifyStateInfo.listColor = color;
                        // Each timestamp is refreshed on the state copy and then copied to the
                        // modifyState copy, so both carry the same value; this happens on every OK
                        // even when nothing was edited.
                        info.updateTimeStampListColor();
                        modifyStateInfo.setTimeStampListColor(info.getTimeStampListColor());
                        info.updateTimeStampCaption();
                        modifyStateInfo.setTimeStampCaption(info.getTimeStampCaption());

                        if (onGroceryListsModified != null)
                            onGroceryListsModified.renameList();

                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                // Passing null means Cancel only closes the dialog and leaves both states
                // untouched.
                builder.setNegativeButton(R.string.cancel, null);
                builder.setCancelable(true);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Asks for confirmation, then removes the list at listIndex from both states, keeping the
     * current index on a valid list and making sure at least one list remains.
     */
    public void showDeleteDialog(Context context, final int listIndex) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String text = context.getString(R.string.confirm_delete_list) + "\n";

        builder.setTitle(context.getString(R.string.dlg_confirm_delete_list_title));
        builder.setMessage(text);
        builder.setPositiveButton(R.string.btn_remove_product, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            // If the list count shrank after the dialog opened and listIndex is now past the end,
            // the grid is only refreshed and nothing is deleted.
            if (listIndex >= state.groceryLists.size()) {
                notifyDataSetChanged();
                dialog.dismiss();
            } else {
                String UID = state.groceryLists.get(listIndex).getUID();

                // The UID is read and used on modifyState before the list is removed from state,
                // since afterwards listIndex no longer refers to it.
                modifyState.removeListWithUID(UID);

                state.groceryLists.remove(listIndex);
                // Keeps the current list selected when an earlier list goes: with lists A, B, C
                // and current 2 (C), deleting 0 leaves A gone and current 1, still C.
                if (listIndex < state.currentGroceryListIndex)
                    state.currentGroceryListIndex--;

                // Deleting the last remaining list creates a fresh default list, so both states
                // never end up with no lists.
                if (state.groceryLists.size() == 0) {
                    GroceryListInfo list = new GroceryListInfo();
                    list.caption = generateNewNameList();
                    list.listColor = generateNewColorList();
                    state.groceryLists.add(list);
                    state.currentGroceryListIndex = state.groceryLists.size() - 1;

                    modifyState.groceryLists.add(list);
                    modifyState.currentGroceryListIndex = modifyState.groceryLists.size() - 1;
                } else {
                    // Deleting the current list when it was last leaves the index past the end:
                    // with A, B, C and current 2, deleting 2 leaves size 2, so current resets to 0
                    // and modifyState picks its first existing list.
                    if (state.currentGroceryListIndex >= state.groceryLists.size()) {
                        state.currentGroceryListIndex = 0;
                        modifyState.currentGroceryListIndex = modifyState.searchFirstExistListIndex();
                    }
                }
                // The listener is told after both states are updated and before the grid redraws.
                if (onGroceryListsModified != null)
                    onGroceryListsModified.removeList();
                notifyDataSetChanged();
                dialog.dismiss();
            }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
