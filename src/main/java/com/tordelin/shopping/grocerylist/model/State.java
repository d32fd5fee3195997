package com.tordelin.shopping.grocerylist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * All grocery lists, deleted ones included, and the index of the current one.
 */
public class State {
    public List<GroceryListInfo> groceryLists = new ArrayList<GroceryListInfo>();
    public int currentGroceryListIndex = 0;

    /**
     * Index in this state of the n-th list that is not deleted, or -1 when there are fewer.
     */
    public int searchRealIndex(int n) {
        int count = 0;
        for (int i = 0; i < groceryLists.size(); i++) {
            if (!groceryLists.get(i).deleted) {
                if (count == n)
                    return i;
                count++;
            }
        }
        return -1;
    }

    public GroceryListInfo searchListByUID(String uid) {
        for (int i = 0; i < groceryLists.size(); i++) {
            if (groceryLists.get(i).getUID().equals(uid))
                return groceryLists.get(i);
        }
        return null;
    }

    /**
     * Keeps the list as a deleted tombstone, so that a merge passes the deletion on.
     */
    public void removeListWithUID(String uid) {
        GroceryListInfo list = searchListByUID(uid);
        if (list != null)
            list.deleted = true;
    }

    /**
     * Index of the first list that is not deleted, or -1 when every list is.
     */
    public int searchFirstExistListIndex() {
        return searchRealIndex(0);
    }

    /**
     * A state of the same list objects without the deleted ones; the current index follows the
     * current list when it exists.
     */
    public State createStateWithExistLists() {
        State state = new State();
        state.currentGroceryListIndex = 0;
        for (int i = 0; i < groceryLists.size(); i++) {
            if (!groceryLists.get(i).deleted) {
                if (i == currentGroceryListIndex)
                    state.currentGroceryListIndex = state.groceryLists.size();
                state.groceryLists.add(groceryLists.get(i));
            }
        }
        return state;
    }
}
