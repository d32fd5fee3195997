/*
 * Checks how State treats deleted lists: removeListWithUID keeps the list in place as a tombstone
 * marked deleted, and the index helpers count only lists that still exist.
 */
package com.tordelin.shopping.grocerylist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StateTest {

    private static State stateOf(String... captions) {
        State state = new State();
        for (String caption : captions) {
            GroceryListInfo info = new GroceryListInfo();
            info.caption = caption;
            state.groceryLists.add(info);
        }
        return state;
    }

    @Test
    public void indexesSkipTombstones() {
        State state = stateOf("a", "b", "c");
        state.removeListWithUID(state.groceryLists.get(0).getUID());

        assertEquals(3, state.groceryLists.size());
        assertTrue(state.groceryLists.get(0).deleted);
        // With "a" deleted from a, b, c the existing lists are b at real index 1 and c at 2, so
        // existing index 1 maps to real index 2, and existing index 2 has no list and gives -1.
        assertEquals(1, state.searchFirstExistListIndex());
        assertEquals(2, state.searchRealIndex(1));
        assertEquals(-1, state.searchRealIndex(2));

        state.currentGroceryListIndex = 2;
        // The copy drops tombstones and remaps the current index from real 2 to 1, still pointing
        // at the same "c" object.
        State exist = state.createStateWithExistLists();
        assertEquals(2, exist.groceryLists.size());
        assertSame(state.groceryLists.get(2), exist.groceryLists.get(exist.currentGroceryListIndex));
    }

    @Test
    public void noListLeftGivesNoIndex() {
        State state = stateOf("a");
        state.removeListWithUID(state.groceryLists.get(0).getUID());
        // With only tombstones left there is no first index, and the copy has no lists.
        assertEquals(-1, state.searchFirstExistListIndex());
        assertEquals(0, state.createStateWithExistLists().groceryLists.size());
    }
}
