package com.tordelin.shopping.grocerylist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category name with the products grouped under it.
 */
public class Category {
    public String category;
    public List<Product> products = new ArrayList<Product>();

    public Category(String category) {
        this.category = category;
    }
}
