package com.tordelin.shopping.vocabulary;

/**
 * A name suggestion with its product image URL. Hints with the same title compare equal, and the
 * title is the text an AutoCompleteTextView takes from it.
 */
public class Hint implements Comparable<Hint> {
    private String title;
    private String url;

    public Hint(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int compareTo(Hint other) {
        return title.compareTo(other.title);
    }

    @Override
    public String toString() {
        return title;
    }
}
