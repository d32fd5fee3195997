/*
 * Turns the products of the list chosen by state into rows for the list adapter and keeps totals
 * for the most recent build. getItems works on copies: it groups unstruck products under category
 * headers when categories are enabled, then adds a separator and the struck-out products, and
 * finally sums list and cart prices. The strike, restore and remove methods change the stored
 * Product objects in place and stamp their time, and removal only sets the deleted flag. The
 * public state field must be assigned before any method that reads the current list.
 */
package com.tordelin.shopping.grocerylist;

import android.content.Context;

import com.tordelin.flurryapi.FlurryUtils;
import com.tordelin.shopping.grocerylist.model.Category;
import com.tordelin.shopping.grocerylist.model.GroceryListInfo;
import com.tordelin.shopping.grocerylist.model.Product;
import com.tordelin.shopping.grocerylist.model.State;
import com.tordelin.shopping.utils.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/*
 * Builds list rows for the current grocery list and tracks its totals
 */
public class GroceryListManager  {
    /**
     * Sum of quantity times price over struck-out, non-deleted products, from the latest getItems
     * call that had a non-null list.
     */
    private double cartPrice = 0;
    /**
     * The same sum over all non-deleted products.
     */
    private double listPrice = 0;
    private int strikedOutCount = 0;
    Context context; 
    
    public GroceryListManager(Context c) {
    	context = c;
    }    
    
	public List<IGroceryListItem> getItems(final boolean sort) {
		List<Product> groceryList = getCurrentGroceryList();
		return getItems(groceryList, sort);
	}
    
    /**
     * With a null list it returns an empty list and leaves the totals from the previous call
     * unchanged.
     */
    public List<IGroceryListItem> getItems(List<Product> groceryList, final boolean sort) { 
        double localCartPrice = 0;
        double localListPrice = 0;
        int localStrikedOutCount = 0;
    	List<IGroceryListItem> items = new ArrayList<IGroceryListItem>();
    	boolean needSeparator = false;
    	if (groceryList != null) {
    		Settings settings = new Settings(context);
    		List<Product> products = new ArrayList<Product>();
    		for (int i = 0; i < groceryList.size(); i++) {
    			// Working on copies keeps the sorts below from reordering the stored list.
    			Product product = groceryList.get(i).makeCopy();
    			products.add(product);
    		}
    		if (settings.isUseCategory()) {        
    			List<Category> categories = new ArrayList<Category>();
    			// grouping by category
    			for (int i = 0; i < products.size(); i++) {
    				if (!products.get(i).deleted) {
    					if (!products.get(i).strikedOut) {
    						// Categories are matched by name with a linear search, so they keep
    						// first-seen order unless sorted.
    						Category category = new Category(products.get(i).category);
    						int index = -1;
    						for (int j = 0; j < categories.size(); j++) {
    							if (category.category.equals(categories.get(j).category)) {
    								index = j;
    								break;
    							} 
    						}                    
    						if (index == -1) {
    							categories.add(category);
    							Product product = products.get(i).makeCopy();                        
    							category.products.add(product);
    						} else {
    							Product product = products.get(i).makeCopy();
    							categories.get(index).products.add(product);
    						}
    					} else {
    						needSeparator = true;
    					}
    				}        	                    
    			}
				if (sort) {                    
					sortCategories(categories);            		
				}
                  
    			for (int i = 0; i < categories.size(); i++) {
    				items.add(new GroceryListHeader(categories.get(i).category));
    				if (sort) {
    					sortProducts(categories.get(i).products);	
    				}
    				for (int j = 0; j < categories.get(i).products.size(); j++) {
    					Product product = categories.get(i).products.get(j);
    					// The row price is the line total: quantity 2 at price 30 is passed as 60.
    					// Rows built here are never checked, since struck-out products are added
    					// later.
    					items.add(new GroceryListItem(product.uid, product.name, product.comment, product.url, product.important, false, product.quantity, product.unit, product.quantity * product.price ));
    				}    	                 
    			}            
    		} else {
    			if (sort) {
    				sortProducts(products);    				
    			}
    			for (int i = 0; i < products.size(); i++){
    				// skip products marked deleted
    				if (!products.get(i).deleted) {  
    					if (!products.get(i).strikedOut) {
    						Product product = products.get(i);
    						items.add(new GroceryListItem(product.uid, product.name, product.comment, product.url, product.important, false, product.quantity, product.unit, product.quantity * product.price ));
    					} else {
    						needSeparator = true;
    					}
    				}    				
    			}        
    		}    
    		// places struck-out items after a separator at the bottom of the list, if there are any
    		if (needSeparator) {            	
    			items.add(new GroceryListSeparator());
    			if (sort) {
    				// This sorts the flat product copies, so in category mode the struck-out rows
    				// are ordered by name alone rather than grouped.
    				sortProducts(products);    				
    			}
    			for (int i = 0; i < products.size(); i++) {
    				Product product = products.get(i);
    				if (!product.deleted && product.strikedOut) {
    					items.add(new GroceryListItem(product.uid, product.name, product.comment, product.url, product.important, true, product.quantity, product.unit, product.quantity * product.price ));            			
    				}
    			}        	               
    		}    	    
    		// Deleted products are left out of the totals. Example: unstruck 2 at 30 and struck 1
    		// at 10 give listPrice 70, cartPrice 10 and a struck count of 1.
    		for (int i = 0; i < products.size(); i++) {
    			Product product = products.get(i);
    			if (!product.deleted) {
    				localListPrice += product.quantity * product.price;
    				if (product.strikedOut) {
    					localStrikedOutCount++;
    					localCartPrice += product.quantity * product.price;
    				}
    			}
    		} 
    		strikedOutCount = localStrikedOutCount;
    		cartPrice = localCartPrice;
    		listPrice = localListPrice;
    	}       
        return items;
    }

    public void sortProducts(List<Product> products) {
        Collections.sort(products, new Comparator<Product>() {                	
			@Override
			public int compare(Product lhs, Product rhs) {				
				// Names are compared with String.compareTo, so the order is case-sensitive and
				// follows UTF-16 code units. Names must be non-null.
				return lhs.name.compareTo(rhs.name);
			}        	
        });
    }
    
    public void sortCategories(List<Category> categories) {
        Collections.sort(categories, new Comparator<Category>() {                	
			@Override
			public int compare(Category lhs, Category rhs) {				
				return lhs.category.compareTo(rhs.category);
			}        	
        });
    }
    
    /**
     * position indexes the stored list, deleted products included, so it is not a row position
     * from getItems, and it must be in range. Returns the new strike state, or false when there is
     * no current list.
     */
    public boolean strikeOutProduct(int position) {
    	List<Product> groceryList = getCurrentGroceryList();
    	boolean result = false;
    	if (groceryList != null) {
    		groceryList.get(position).strikedOut = !groceryList.get(position).strikedOut;
    		groceryList.get(position).updateTimeStamp();
    		result = groceryList.get(position).strikedOut;
    	}
    	return result;
    }

    /**
     * Toggles the first product whose uid matches. An unknown uid changes nothing and returns
     * false.
     */
    public boolean strikeOutProduct(String uid) {
    	List<Product> groceryList = getCurrentGroceryList();
    	boolean result = false;
    	if (groceryList != null) {
			for (int i = 0; i < groceryList.size(); i++) {
				if (groceryList.get(i).uid.equals(uid)) {
		    		groceryList.get(i).strikedOut = !groceryList.get(i).strikedOut;
		    		groceryList.get(i).updateTimeStamp();
		    		result = groceryList.get(i).strikedOut;
		    		break;
				}
			}
    	}
    	return result;
    }    
    // marks product deleted
    public void remove(List<Product> groceryList, int position) {
    	if (groceryList != null) {
        	// Positions at or past the end are logged as an event instead of throwing.
        	if (!(position >= groceryList.size()))  {
    			groceryList.get(position).deleted = true;
    			groceryList.get(position).updateTimeStamp();
    		} else {
                FlurryUtils.logEvent("ErrorRemoveWithLargePosition", "position = " + position + " size = " + groceryList.size());
    		}
    	}
    }
    
    public void remove(int position) {
    	List<Product> groceryList = getCurrentGroceryList();
    	remove(groceryList, position);
    }
        
    public State state;
    
	public GroceryListInfo getCurrentGroceryListInfo() {    	
        int size = state.groceryLists.size();
        // Returns null when there are no lists, when the index is -1, or when the index is past
        // the end.
        if (size == 0 || state.currentGroceryListIndex == -1)
        	return null;
        
        if (state.currentGroceryListIndex >= size)
        	return null;
    
        return state.groceryLists.get(state.currentGroceryListIndex);
    }
	
	public List<Product> getCurrentGroceryList() {
		GroceryListInfo currentGroceryListInfo = getCurrentGroceryListInfo();
		return currentGroceryListInfo == null ? null : currentGroceryListInfo.products;
	}
	
	public double getCartPrice() {
		return cartPrice;
	}

	public double getListPrice() {
		return listPrice;
	}
	
	public int getStrikedOutCount() {
		return strikedOutCount;
	}
	
	/**
	 * Every product is reset and restamped, including ones that were not struck.
	 */
	public void restoreAllStrikedItems() {
    	List<Product> groceryList = getCurrentGroceryList();
    	if (groceryList != null) {
    		for (int i = 0; i < groceryList.size(); i++) {
    			groceryList.get(i).strikedOut = false;
    			groceryList.get(i).updateTimeStamp();
    		}
    	}
	}
	
	/**
	 * Struck-out products stay in the list flagged as deleted, so getItems skips them and they
	 * drop out of all totals.
	 */
	public void removeAllStrikedItems() {
    	List<Product> groceryList = getCurrentGroceryList();
    	if (groceryList != null) {
    		Iterator<Product> iter = groceryList.iterator();
    		while (iter.hasNext()) {
    			Product product = iter.next();
    			if (product.strikedOut) {
    				product.deleted = true;
	    			product.updateTimeStamp();
    			}
    		}
    	}		
	}
}
