/*
 * Supplies one HomeChildFragment per category in App's list and caches each by index, so repeated
 * getItem calls return the same instance. It also keeps a short list of fragments that reported
 * themselves on resume, so theme changes can be pushed to them.
 */
package com.app.wallpaper.ui.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read once at construction; the page count and titles follow this same list object.
     */
    private ArrayList<CategoryItem> listCategory = App.getInstance().getListCategory();
    private HashMap<Integer, HomeChildFragment> mapFragment = new HashMap<>();
    private ArrayList<HomeChildFragment> liveFragment = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public HomeChildFragment getItem(int i) {

        HomeChildFragment newFragment = null;
        try {
            newFragment = mapFragment.get(i);
        } catch (Exception ex) {
        }
        if (newFragment == null) {
            newFragment = new HomeChildFragment();
            newFragment.setAdapter(this);
            newFragment.setPosition(i);
            mapFragment.put(i, newFragment);
        }
        return newFragment;
    }

    @Override
    public int getCount() {
        return listCategory.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listCategory.get(position).getName();
    }

    /**
     * Ignores a fragment whose category index is already listed. Otherwise, when more than three
     * are held, it drops the oldest before adding, so at most four are kept.
     */
    public void addLiveFragment(HomeChildFragment homeChildFragment) {
        if(liveFragment==null)
            liveFragment=new ArrayList<>();
        for (int i = 0; i < liveFragment.size(); i++) {
            if (liveFragment.get(i).getPosition() == homeChildFragment.getPosition()) {
                return;
            }
        }
        if (liveFragment.size() > 3)
            liveFragment.remove(0);
        liveFragment.add(homeChildFragment);
    }

    public void setupColor() {
        for (int i = 0; i < liveFragment.size(); i++) {
            liveFragment.get(i).setupColor();
        }
    }
}
