/*
 * Lists category names for a side menu, one text row per category in App's list, coloured white in
 * dark mode and black otherwise.
 */
package com.app.wallpaper.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.wallpaper.App;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.obj.CategoryItem;
import com.vellelix.kingwallpaper.wallpaper.R;

import java.util.ArrayList;

public class MenuCategoryLeftAdapter extends BaseAdapter {
    private ArrayList<CategoryItem> listCategory;
    private MainActivity activity;
    private LayoutInflater inflater;

    public MenuCategoryLeftAdapter(MainActivity activity) {
        this.activity = activity;
        // Keeps App's list reference, so the count and rows follow changes to that list once the
        // adapter is notified.
        listCategory = App.getInstance().getListCategory();
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        return listCategory.size();
    }

    @Override
    public String getItem(int i) {
        return listCategory.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so the theme
        // colour is always reapplied.
        view = inflater.inflate(R.layout.item_left_category, null);
        TextView title = view.findViewById(R.id.txtTitle);
        title.setText(listCategory.get(position).getName());
        if(App.getInstance().isDarkMode())
            title.setTextColor(ContextCompat.getColor(activity,R.color.white));
        else
            title.setTextColor(ContextCompat.getColor(activity,R.color.black));

        return view;
    }
}
