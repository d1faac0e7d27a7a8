/*
 * Backs a pager with one ViewImageFragment per ImageItem. setListImage appends items and renumbers
 * them, getItem reuses or creates a fragment for each page index and hands it that page's item,
 * and getCount reports the list size. Each fragment keeps a back-reference to this adapter.
 */
package com.app.wallpaper.ui.preview;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.wallpaper.obj.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewImageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImageItem> list_images = new ArrayList<>();
    private HashMap<Integer, ViewImageFragment> mapFragment = new HashMap<>();

    public ViewImageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends rather than replaces, then renumbers every item from zero. Calling it with 3 items
     * and then with 2 gives positions 0 to 4.
     */
    public void setListImage(ArrayList<ImageItem> list) {
        list_images.addAll(list);

        for (int i = 0; i < list_images.size(); i++) {
            list_images.get(i).setPosition(i);
        }
    }

    @Override
    public ViewImageFragment getItem(int i) {
        ViewImageFragment fragment = null;
        try {
            fragment = mapFragment.get(i);
        } catch (Exception e) {
        }

        // A fragment cached for the same index is reused. In either case the item is set again, so
        // the fragment matches the current list.
        if (fragment == null) {
            fragment = new ViewImageFragment();
            fragment.setAdapter(this);
            mapFragment.put(i, fragment);
        }
        fragment.setItemImage(list_images.get(i));
        return fragment;
    }

    @Override
    public int getCount() {
        return list_images.size();
    }

    public ArrayList<ImageItem> getListImage() {
        return list_images;
    }


}
