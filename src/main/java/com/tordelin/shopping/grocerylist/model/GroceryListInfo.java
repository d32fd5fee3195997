package com.tordelin.shopping.grocerylist.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One grocery list: caption, colour, products and reminder. A deleted list is kept as a tombstone
 * so that sync carries the deletion to other devices.
 */
public class GroceryListInfo {
    public String caption;
    public int listColor;
    public List<Product> products = new ArrayList<Product>();
    public boolean deleted = false;
    public long alarmTime = 0;

    private String uid;
    private int alarmId = 0;
    private long timeStampCaption = System.currentTimeMillis();
    private long timeStampListColor = timeStampCaption;

    /**
     * Creates and keeps a new UUID the first time it is asked for.
     */
    public String getUID() {
        if (uid == null)
            uid = UUID.randomUUID().toString();
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public long getTimeStampCaption() {
        return timeStampCaption;
    }

    public void setTimeStampCaption(long timeStamp) {
        timeStampCaption = timeStamp;
    }

    public void updateTimeStampCaption() {
        timeStampCaption = System.currentTimeMillis();
    }

    public long getTimeStampListColor() {
        return timeStampListColor;
    }

    public void setTimeStampListColor(long timeStamp) {
        timeStampListColor = timeStamp;
    }

    public void updateTimeStampListColor() {
        timeStampListColor = System.currentTimeMillis();
    }
}
