/*
 * Feeds a ListView from a list of IGroceryListItem rows, passing each row's view type and view
 * building to the row itself, so header, separator and product rows each get recycled views of
 * their own kind.
 */
package com.tordelin.shopping.grocerylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows the rows GroceryListManager builds; each row type keeps its own recycled views.
 */
public class GroceryListAdapter extends BaseAdapter {
    /**
     * Each row reports its kind's ordinal as its view type, which keeps it within 0 to
     * getViewTypeCount() - 1 as ListView requires.
     */
    public enum RowType {
        LIST_ITEM, HEADER_ITEM, SEPARATOR_ITEM
    }

    private LayoutInflater inflater;
    private List<IGroceryListItem> items;

    public GroceryListAdapter(Context context, List<IGroceryListItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IGroceryListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only from a row of the same view type, so the row can
        // reuse it as its own layout.
        return items.get(position).getView(inflater, convertView);
    }
}
