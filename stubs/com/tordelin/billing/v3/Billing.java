package com.tordelin.billing.v3;

import android.content.Context;

/**
 * Stand-in for the in-app billing library: no store is reachable here, so nothing is purchased.
 */
public class Billing {
    public static boolean isItemPurchased(Context context, String sku) {
        return false;
    }
}
