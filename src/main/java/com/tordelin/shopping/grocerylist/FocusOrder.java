package com.tordelin.shopping.grocerylist;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a form of input fields. It shows or hides each entry in order, then chains the visible
 * focusable ones so the keyboard's Next key moves down the list and Done on the last one presses
 * Add or Save. Callers fill order and both buttons, then call setFocusOrder again after changing
 * any flag.
 */
public class FocusOrder {
    public List<FocusItem> order = new ArrayList<FocusItem>();
    public Button btnAddProduct;
    public Button btnSaveProduct;

    private void setVisibility() {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).isShowing) {
                order.get(i).view.setVisibility(View.VISIBLE);
            } else {
                order.get(i).view.setVisibility(View.GONE);
            	// Hidden text fields are emptied, so input is not kept in a field the user can no
            	// longer see.
            	if (order.get(i).view instanceof EditText) {
                    ((EditText)order.get(i).view).setText("");
            	}
            }
        }
    }

    private List<FocusItem> getVisibleFocusableViews() {
        List<FocusItem> focusableOrder = new ArrayList<FocusItem>();
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).isShowing && order.get(i).isFocusable) {
                focusableOrder.add(order.get(i));
            }
        }
        return focusableOrder;
    }

    public void setFocusOrder() {
        List<FocusItem> focusableOrder = getVisibleFocusableViews();
        setVisibility();
        // Every focusable item is cast to EditText, so only EditText views may be marked
        // focusable. For visible fields A, B and C, A and B get Next pointing to B and C, and C
        // gets Done.
        for (int i = 0; i < focusableOrder.size() - 1; i++) {
            EditText edit = (EditText) focusableOrder.get(i).view;
            edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            edit.setNextFocusDownId(focusableOrder.get(i + 1).view.getId());
        }
        if (focusableOrder.size() != 0) {
            EditText edit = (EditText) focusableOrder.get(focusableOrder.size() - 1).view;
            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	                if (actionId == EditorInfo.IME_ACTION_DONE) {
		                // Add takes priority whenever it is visible. Both buttons must be assigned
		                // before Done is pressed.
		                if (btnAddProduct.getVisibility() == View.VISIBLE) {
		                    btnAddProduct.performClick();
		                } else {
		                    btnSaveProduct.performClick();
		                }
	                    return true;
	                }
	                else {
	                    return false;
	                }					
				}            	
            });
        }
    }
}
