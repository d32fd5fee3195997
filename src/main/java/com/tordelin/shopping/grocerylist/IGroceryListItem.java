package com.tordelin.shopping.grocerylist;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Common type of every row the manager builds: product items, category headers and the separator.
 */
public interface IGroceryListItem {
    /**
     * @return the row type of this item in the list
     */
    public int getViewType();

    /**
     * Builds the view for this list item, reusing convertView when it is given.
     */
    public View getView(LayoutInflater inflater, View convertView);
}
