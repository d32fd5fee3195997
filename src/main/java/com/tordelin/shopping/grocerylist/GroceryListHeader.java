/*
 * A header row that shows one category name under the HEADER_ITEM view type.
 */
package com.tordelin.shopping.grocerylist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordelin.shopping.R;

/**
 * A category header row.
 */
public class GroceryListHeader implements IGroceryListItem {
    private String category;

    public GroceryListHeader(String category) {
        this.category = category;
    }

    @Override
    public int getViewType() {
        return GroceryListAdapter.RowType.HEADER_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // A recycled view comes from a row of the same view type, which is another header, so only
        // its title text needs setting.
        View view = convertView == null ? inflater.inflate(R.layout.list_header, null) : convertView;
        ((TextView) view.findViewById(R.id.list_header_title)).setText(category);
        return view;
    }
}
