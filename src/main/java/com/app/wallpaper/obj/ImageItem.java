package com.app.wallpaper.obj;

import java.io.Serializable;

/**
 * One wallpaper of the catalogue, Gson-parsed under the JSON names small, medium and large (the
 * image URLs by size); position is its index in the list being paged.
 */
public class ImageItem implements Serializable {
    /**
     * Serializable so a whole item can travel as an intent extra, as ITEM_WALLPAPER does.
     */
    private String small;
    private String medium;
    private String large;
    /**
     * Not in the JSON; stays 0 until setPosition is called.
     */
    private int position;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
