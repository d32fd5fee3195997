package com.tordelin.shopping.grocerylist.model;

import java.util.UUID;

/**
 * One product of a grocery list. uid and timeStamp identify it and decide which side wins when two
 * states are merged.
 */
public class Product {
    public String name;
    public String category;
    public String url;
    public String unit;
    public String comment;
    public String uid;
    public float quantity;
    public float price;
    public boolean important;
    public boolean strikedOut;
    public boolean quantityDefined;
    public boolean priceDefined;
    public boolean deleted;
    public long timeStamp;

    public Product(String name, String category, String url, boolean important, boolean strikedOut, float quantity, String unit, float price, boolean quantityDefined, boolean priceDefined, String comment) {
        this.name = name;
        this.category = category;
        this.url = url;
        this.important = important;
        this.strikedOut = strikedOut;
        this.quantity = quantity;
        this.unit = unit;
        this.price = price;
        this.quantityDefined = quantityDefined;
        this.priceDefined = priceDefined;
        this.comment = comment;
        this.uid = UUID.randomUUID().toString();
        updateTimeStamp();
    }

    /**
     * Same uid and time stamp, so the copy stands for the same product.
     */
    public Product makeCopy() {
        Product product = new Product(name, category, url, important, strikedOut, quantity, unit, price, quantityDefined, priceDefined, comment);
        product.uid = uid;
        product.timeStamp = timeStamp;
        product.deleted = deleted;
        return product;
    }

    public void updateTimeStamp() {
        timeStamp = System.currentTimeMillis();
    }
}
