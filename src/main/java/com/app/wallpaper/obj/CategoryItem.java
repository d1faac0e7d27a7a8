/*
 * Holds a category name and its images; the list getter creates an empty list whenever the field
 * is null, so callers never receive null.
 */
package com.app.wallpaper.obj;

import java.util.ArrayList;

public class CategoryItem {
    private ArrayList<ImageItem> list_images;
    private String name;

    public ArrayList<ImageItem> getList_images() {
        if (list_images == null)
            list_images = new ArrayList<>();
        return list_images;
    }

    public String getName() {
        return name;
    }

    public void setList_images(ArrayList<ImageItem> list_images) {
        this.list_images = list_images;
    }

    public void setName(String name) {
        this.name = name;
    }
}
