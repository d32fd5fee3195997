package com.dropbox.core.v2.files;

/**
 * Stand-in for the Dropbox SDK: an entry of a folder listing.
 */
public class Metadata {
    private final String name;

    public Metadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
