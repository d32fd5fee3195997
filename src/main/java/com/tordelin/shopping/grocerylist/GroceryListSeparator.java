package com.tordelin.shopping.grocerylist;

import android.view.LayoutInflater;
import android.view.View;

import com.tordelin.shopping.R;

/**
 * The row that stands between the products to buy and the struck-out ones.
 */
public class GroceryListSeparator implements IGroceryListItem {

    @Override
    public int getViewType() {
        return GroceryListAdapter.RowType.SEPARATOR_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        return convertView == null ? inflater.inflate(R.layout.list_separator, null) : convertView;
    }
}
