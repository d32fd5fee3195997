package com.tordelin.shopping.grocerylist;

import android.view.View;

/**
 * Pairs a form view with two flags: whether FocusOrder shows it, and whether it joins the keyboard
 * focus chain.
 */
public class FocusItem {
    public View view;
    public boolean isShowing = false;
    public boolean isFocusable = false;

    public FocusItem(View view, boolean isShowing, boolean isFocusable) {
        this.view = view;
        this.isShowing = isShowing;
        this.isFocusable = isFocusable;
    }
}
