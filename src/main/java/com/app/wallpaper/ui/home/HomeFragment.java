/*
 * Hosts the home screen: a ViewPager of per-category HomeChildFragments linked to a tab strip. It
 * applies dark or light colours to its own tabs and to the host MainActivity's app bar and
 * toolbar. The colours are reapplied on every resume and passed on to the child pages the pager
 * adapter is tracking.
 */
package com.app.wallpaper.ui.home;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.wallpaper.App;
import com.app.wallpaper.MainActivity;
import com.vellelix.kingwallpaper.wallpaper.R;
import com.vellelix.kingwallpaper.wallpaper.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    private HomeViewPagerAdapter adapterPager;
    private MainActivity activity;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        // Uses the child fragment manager so the page fragments are owned by this fragment.
        adapterPager = new HomeViewPagerAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(adapterPager);
        // Tabs take their titles from the adapter's getPageTitle, which returns the category
        // names.
        binding.tabs.setupWithViewPager(binding.viewPager);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupColor();
    }

    public void setupColor() {
        if (App.getInstance().isDarkMode()) {
            activity.binding.appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            activity.binding.toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.white));
            // Expects the toolbar to have a navigation icon; the filter tints it to match the
            // title colour.
            activity.binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);

            binding.tabs.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            binding.tabs.setTabTextColors(ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.white));
        } else {
            activity.binding.appBarLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            activity.binding.toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.black));
            activity.binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.SRC_ATOP);

            binding.tabs.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            // In light mode unselected tabs are black and the selected tab is white; in dark mode
            // both are white.
            binding.tabs.setTabTextColors(ContextCompat.getColor(activity, R.color.black), ContextCompat.getColor(activity, R.color.white));
        }
        // Passes the theme on to the child fragments registered with the adapter.
        adapterPager.setupColor();

    }

    public void setCategory(int position) {
        // Works only between onCreateView and onDestroyView, because binding is null outside that
        // span.
        binding.viewPager.setCurrentItem(position);
    }
}
