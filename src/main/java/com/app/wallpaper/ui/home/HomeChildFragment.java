/*
 * Shows one category's images as a three-column grid inside the home pager. The pager adapter sets
 * the category index and a reference to itself before the fragment is shown. The grid list is
 * taken from App's category list at that index when the view is created, refilled on resume if it
 * is empty, and emptied on pause on devices App reports as low. On resume the fragment registers
 * with the pager adapter so that theme changes reach it, and a tapped cell hands the whole list
 * and the tapped index to ViewImageActivity.
 */
package com.app.wallpaper.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wallpaper.App;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.ui.preview.ViewImageActivity;
import com.vellelix.kingwallpaper.wallpaper.R;

import java.util.ArrayList;

public class HomeChildFragment extends Fragment {

    /**
     * Stays -1 until setPosition is called; while it is negative, no list is loaded.
     */
    private int position = -1;
    private ImageGridAdapter adapter;
    private HomeViewPagerAdapter adapterHome;
    private RecyclerView recyclerView;

    private MainActivity activity;

    public HomeChildFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        View root = inflater.inflate(R.layout.home_child_fragment, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);

        adapter = new ImageGridAdapter(activity);
        // The category list may still be empty when the view is created; onResume retries.
        if (position >= 0 && App.getInstance().getListCategory().size() > 0)
            adapter.setListImage(App.getInstance().getListCategory().get(position).getList_images());
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setupColor();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapterHome must already be set through setAdapter, which HomeViewPagerAdapter.getItem
        // does before returning the fragment.
        adapterHome.addLiveFragment(this);
        if (adapter.getItemCount() == 0) {
            if (position >= 0 && App.getInstance().getListCategory().size() > 0)
                adapter.setListImage(App.getInstance().getListCategory().get(position).getList_images());
            adapter.notifyDataSetChanged();
        }


        adapter.setClickItemListener(new ImageGridAdapter.ImageGridClick() {
            @Override
            public void onClick(int position) {
                // The list is stored app-wide before the viewer starts, and the viewer reads it
                // together with the index extra.
                App.getInstance().setListImageSelect(adapter.getListImage());
                Intent it = new Intent(activity, ViewImageActivity.class);
                it.putExtra(ViewImageActivity.KEY_SELECT, position);
                activity.startActivity(it);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (App.getInstance().isLowDevice()) {
            // Empties the grid while paused on low devices; onResume then sees a count of 0 and
            // refills it.
            adapter.setListImage(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }

    public void setupColor() {
        if (App.getInstance().isDarkMode()) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    public int getPosition() {
        return position;
    }

    public void setAdapter(HomeViewPagerAdapter adapter) {
        this.adapterHome = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
