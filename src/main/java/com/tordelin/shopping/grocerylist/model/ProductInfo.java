package com.tordelin.shopping.grocerylist.model;

/**
 * A vocabulary match: source is 1 for the built-in vocabulary and 2 for the user's goods.
 */
public class ProductInfo {
    public static final int SOURCE_VOCABULARY = 1;
    public static final int SOURCE_USER_GOODS = 2;

    public Product product;
    public int source;

    public ProductInfo(Product product, int source) {
        this.product = product;
        this.source = source;
    }
}
