/*
 * One product row of the grocery list, holding the product's display values and filling a
 * list_item layout with them. getView reads the global MainActivity.settings, falling back to
 * built-in defaults when it is null, to decide which of comment, priority mark, quantity, unit,
 * price and image appear. Quantity and price go either into one text view or into a two-line
 * block, chosen by four cases that cover every combination, so a recycled view always gets both
 * visibilities set. The image is looked up as a local file under SplashActivity.vocabularyDir.
 */
package com.tordelin.shopping.grocerylist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelin.shopping.MainActivity;
import com.tordelin.shopping.R;
import com.tordelin.shopping.SplashActivity;
import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.utils.Utils;

public class GroceryListItem implements IGroceryListItem {

	private String productUID;
	private String name;
    private String comment;
    private boolean checked;
    private boolean important;
    private String url;
    /**
     * Compared with a tolerance of 0.001 because it is a float.
     */
    private float quantity;
    private String unit;
    /**
     * As built by GroceryListManager, this is the line total (quantity times unit price), not the
     * unit price.
     */
    private float price;

    public GroceryListItem(String productUID, String name, String comment, String url, boolean important, boolean checked, float quantity, String unit, float price) {
    	this.productUID = productUID;
        this.name = name;
        this.comment = comment;
        this.important = important;
        this.url = url;
        setChecked(checked);
        this.quantity = quantity;
        this.unit = unit;
        this.price = price;
    }
    
    @Override
    public int getViewType() {
        // The adapter tells row kinds apart by this ordinal.
        return GroceryListAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null)
            view = inflater.inflate(R.layout.list_item, null);
        else 
            view = convertView;

        boolean showUnit = true;
    	boolean showPrice = true;
    	boolean showComment = false;
    	boolean showPriority = true;
    	// Defaults used when no Settings object is available.
    	String currencyCode = "RUB";
    	boolean ownCurrencyUsed = false;
    	String ownCurrencySymbol = "";
    	int ownCurrencyPosition = 0;
    	boolean showQuantity = true;
    	boolean showImage = true;
    	
    	Settings settings = MainActivity.settings;
    	if (settings != null) { 
    	    showUnit = settings.isShowUnit();
    		showPrice = settings.isShowPrice();
    		showComment = settings.isShowComment();
    		showPriority = settings.isShowPriority(); 
    		currencyCode = settings.getCurrencyCode();
    		ownCurrencyUsed = settings.isOwnCurrencyUsed();
    		ownCurrencySymbol = settings.getOwnCurrencySymbol();
    		ownCurrencyPosition = settings.getOwnCurrencyPosition();
    		showQuantity = settings.isShowQuantity();
    		showImage = settings.isShowImage();
    	}
    		        
        final TextView  tvName = (TextView)  view.findViewById(R.id.list_item_title);
        final TextView  tvComment = (TextView)  view.findViewById(R.id.list_item_comment);        
        final ImageView strikeView = (ImageView) view.findViewById(R.id.strike);
        final ImageView ivImportant = (ImageView) view.findViewById(R.id.important);

        tvName.setText(name);
        // Shown only when the comment is non-empty and enabled. Otherwise it is hidden, so a
        // recycled view drops an old comment.
        if (comment != null && !comment.equals("") && showComment) {
        	tvComment.setVisibility(View.VISIBLE);
        	tvComment.setText(comment);
        } else {
        	tvComment.setVisibility(View.GONE);
        }
        if (isChecked()) {
        	strikeView.setVisibility(View.VISIBLE);
        }
        else {
        	// INVISIBLE keeps the strike image's space in the layout, unlike GONE, which the other
        	// optional views use.
        	strikeView.setVisibility(View.INVISIBLE);
        }
        
        if (important && showPriority) {
        	ivImportant.setVisibility(View.VISIBLE);
        } else {
        	ivImportant.setVisibility(View.GONE);
        }

        final TextView  tvQuantityPrice = (TextView)  view.findViewById(R.id.tvQuantityPrice);
        // A whole quantity drops its ".0", so 2.0 shows as "2" while 2.5 stays "2.5".
        String squantity = "" + quantity;
        if (squantity.endsWith(".0"))
        	squantity = squantity.substring(0, squantity.length() - 2);
            
        final LinearLayout info2lines = (LinearLayout) view.findViewById(R.id.info2lines);

        // With units on, the cases split on whether quantity is non-zero. With units off, they
        // split on whether it differs from 1, so a single item shows no count. Example: quantity
        // 2, unit "kg" and price 60 with prices on gives "2 kg" above the formatted 60 in the
        // two-line block.
        if (showUnit) {
            if (Math.abs(quantity) > 0.001 && price > 0 && showPrice) {        	
            	final TextView tvLine1 = (TextView) view.findViewById(R.id.tvLine1);
            	final TextView tvLine2 = (TextView) view.findViewById(R.id.tvLine2);
            
            	tvLine1.setText(squantity + " " + unit);
                tvLine2.setText(Utils.formatCurrency(price, currencyCode, ownCurrencyUsed, ownCurrencySymbol, ownCurrencyPosition));
                tvQuantityPrice.setVisibility(View.GONE);
                info2lines.setVisibility(View.VISIBLE);

            }

            if (Math.abs(quantity) <= 0.001 && price > 0 && showPrice) {
                tvQuantityPrice.setText(Utils.formatCurrency(price, currencyCode, ownCurrencyUsed, ownCurrencySymbol, ownCurrencyPosition));
                tvQuantityPrice.setVisibility(View.VISIBLE);
                info2lines.setVisibility(View.GONE);
            }

            if (Math.abs(quantity) > 0.001 && (price <= 0 || !showPrice)) {
                tvQuantityPrice.setText(squantity + " " + unit);
                tvQuantityPrice.setVisibility(View.VISIBLE);
                info2lines.setVisibility(View.GONE);
            }

            if (Math.abs(quantity) <= 0.001 && (price <= 0 || !showPrice)) {
                tvQuantityPrice.setVisibility(View.GONE);
                info2lines.setVisibility(View.GONE);
            }       
        }
        else
        {
            // Here the count also needs showQuantity. Quantity 1 with price 60 shows only the
            // formatted price in the single view.
            if (Math.abs(quantity - 1) > 0.001 && showQuantity && price > 0 && showPrice) {                            
                final TextView tvLine1 = (TextView) view.findViewById(R.id.tvLine1);
                final TextView tvLine2 = (TextView) view.findViewById(R.id.tvLine2);   
                
                tvLine1.setText(squantity);
                tvLine2.setText(Utils.formatCurrency(price, currencyCode, ownCurrencyUsed, ownCurrencySymbol, ownCurrencyPosition));
                tvQuantityPrice.setVisibility(View.GONE);
                info2lines.setVisibility(View.VISIBLE);

            }

            if ((Math.abs(quantity - 1) <= 0.001 || !showQuantity) && price > 0 && showPrice) {
                tvQuantityPrice.setText(Utils.formatCurrency(price, currencyCode, ownCurrencyUsed, ownCurrencySymbol, ownCurrencyPosition));
                tvQuantityPrice.setVisibility(View.VISIBLE);
                info2lines.setVisibility(View.GONE);
            }

            if (Math.abs(quantity - 1) > 0.001 && showQuantity && (price <= 0 || !showPrice)) {             
                tvQuantityPrice.setText(squantity);
                tvQuantityPrice.setVisibility(View.VISIBLE);
                info2lines.setVisibility(View.GONE);
            }

            if ((Math.abs(quantity - 1) <= 0.001 || !showQuantity) && (price <= 0 || !showPrice)) {
                tvQuantityPrice.setVisibility(View.GONE);
                info2lines.setVisibility(View.GONE);
            }       
        }
        final ImageView productView = (ImageView) view.findViewById(R.id.productView);
        // url must be non-null. An empty string means the product has no image.
        if (!url.equals("") && showImage) {
            productView.setVisibility(View.VISIBLE);
            String savePath = url;
            // A non-.jpg url becomes a .png file name, with slashes and colons replaced by
            // underscores.
            savePath = savePath.replace("/", "_").replace(":", "_").concat(".png");
                        
    	    if (url.endsWith(".jpg")) {
    	    	MainActivity.imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + url, productView, MainActivity.options, null);
    	    } else {
    	    	MainActivity.imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + savePath, productView, MainActivity.options, null);
    	    }
        } else {
            productView.setVisibility(View.GONE);
        }

        return view;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only field that can change after construction. The view reflects it on the next getView.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

	public String getUID() {
		return productUID;
	}
}
