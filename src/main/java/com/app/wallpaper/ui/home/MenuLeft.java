/*
 * Builds the navigation drawer of the main screen on top of the MainActivity's binding: toolbar
 * and hamburger toggle, the category list, the single HomeFragment and the menu entries for theme,
 * favorites, store links, policy and sharing. The constructor wires everything in a fixed order,
 * and selectItem(0) places the HomeFragment into the content frame. Theme changes go through
 * setupColor, which repaints the drawer from App's dark-mode flag. The theme switch and category
 * clicks also reach the HomeFragment held in homeFragment.
 */
package com.app.wallpaper.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;

import com.app.wallpaper.App;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.ui.preview.FavoriteActivity;
import com.vellelix.kingwallpaper.wallpaper.R;
import com.vellelix.kingwallpaper.wallpaper.databinding.ActivityMainBinding;

public class MenuLeft {

    private MainActivity activity;
    private ActivityMainBinding binding;
    private MenuCategoryLeftAdapter adapterCategoryLeft;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Created once in selectItem(0) during construction and reused afterwards; the theme and
     * category click handlers call into it, so it is already set before any click can arrive.
     */
    private HomeFragment homeFragment;

    public MenuLeft(MainActivity activity) {
        this.activity = activity;
        this.binding = activity.binding;
        // init data left menu
        setupToolbar();
        setupDrawerToggle();
        setupListCategory();
        selectItem(0);
        setupClickButton();
        setupColor();
    }

    // setup color dark mode
    private void setupColor() {
        // Light colors are the defaults and dark mode overrides them, so one pass serves both
        // themes and can be repeated after each toggle.
        boolean isDarkMode = App.getInstance().isDarkMode();
        int colorText = R.color.black;
        int colorDrawer = R.color.bgMenuLeft_Light;
        // Set to unchecked first so that a repeat call after switching back to light mode also
        // clears the switch.
        binding.switchThemeDark.setChecked(false);
        if (isDarkMode) {
            binding.switchThemeDark.setChecked(true);
            colorText = R.color.white;
            colorDrawer = R.color.bgMenuLeft_Dark;
        }
        binding.leftDrawer.setBackgroundColor(ContextCompat.getColor(activity, colorDrawer));
        // setting theme
        binding.icSettingTheme.setColorFilter(ContextCompat.getColor(activity, colorText));
        // menu favorite
        binding.icMenuFavorite.setColorFilter(ContextCompat.getColor(activity, colorText));
        // more app
        binding.icMoreApp.setColorFilter(ContextCompat.getColor(activity, colorText));
        // link rate
        binding.icLinkRate.setColorFilter(ContextCompat.getColor(activity, colorText));
        // link policy
        binding.icLinkPolicy.setColorFilter(ContextCompat.getColor(activity, colorText));
        // share app
        binding.icShareApp.setColorFilter(ContextCompat.getColor(activity, colorText));
        //text
        binding.txtSettingTheme.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtMenuFavorite.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtMoreApp.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtLinkRate.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtLinkPolicy.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtShareApp.setTextColor(ContextCompat.getColor(activity, colorText));
        binding.txtTitleAllCategory.setTextColor(ContextCompat.getColor(activity, colorText));
        // Redraws the category rows so they are rebound after the drawer colors change.
        adapterCategoryLeft.notifyDataSetChanged();
    }

    // setup click button
    private void setupClickButton() {
        binding.txtSettingTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag, then repaints the drawer, the home fragment and the
                // system bars in the same click, so all three read the new value.
                boolean isDarkMode = App.getInstance().isDarkMode();
                App.getInstance().setDarkMode(!isDarkMode);
                setupColor();
                homeFragment.setupColor();
                activity.setupColorBarSystem();
            }
        });
        // menu favorite
        binding.txtMenuFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.close();
                Intent intent = new Intent(activity, FavoriteActivity.class);
                activity.startActivity(intent);
            }
        });
        // more app
        binding.txtMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.close();
                // The handler is bound to the calling (main) thread, and the link opens 500 ms
                // after the drawer starts closing rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
                        App.openURL(activity,url);
                    }
                }, 500);
            }
        });
        // link rate
        binding.txtLinkRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.close();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The rating link is built from the running app's own package name, so it
                        // follows whatever package the app is built under.
                        String url = "https://play.google.com/store/apps/details?id="+App.getInstance().getPackageName();
                        App.openURL(activity,url);
                    }
                }, 500);
            }
        });
        // link policy
        binding.txtLinkPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.close();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = "https://policy.example/wallpaper";
                        App.openURL(activity,url);
                    }
                }, 500);
            }
        });
        // share app
        binding.txtShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.close();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The shared text is a fixed label followed by the store page for this app's
                // package name.
                i.putExtra(Intent.EXTRA_TEXT, "Wallpaper 4k: "+
                        "https://play.google.com/store/apps/details?id="+
                        App.getInstance().getPackageName());
                // Starts the chooser target in a new task instead of stacking it on this
                // activity's task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("text/plain");
                activity.startActivity(i);
            }
        });
    }

    // setup the toolbar
    private void setupToolbar() {
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
    }

    // setup the hamburger icon dropdown
    private void setupDrawerToggle() {
        // The toggle binds the toolbar's home button to the drawer; the same string is used for
        // both the open and the close description.
        drawerToggle = new ActionBarDrawerToggle(activity, binding.drawerLayout,
                binding.toolbar, R.string.menu_home, R.string.menu_home);
        // Draws the hamburger icon to match the drawer's current open or closed state.
        drawerToggle.syncState();
        binding.drawerLayout.setDrawerListener(drawerToggle);
    }

    // setup list category left
    private void setupListCategory() {
        adapterCategoryLeft = new MenuCategoryLeftAdapter(activity);
        binding.listCategoryLeft.setAdapter(adapterCategoryLeft);

        binding.listCategoryLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                binding.drawerLayout.close();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list row index goes straight to the fragment as the category index;
                        // the final position captured by the listener is used when the delayed
                        // task runs 500 ms later.
                        homeFragment.setCategory(position);
                    }
                },500);
            }
        });
    }

    private void selectItem(int position) {
        HomeFragment fragment = null;
        // Only position 0 yields a fragment; any other position leaves it null and falls through
        // to the error log below.
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                fragment = homeFragment;
                activity.setTitle(R.string.app_name);
                break;
            default:
                break;
        }

        if (fragment != null) {
            // Replaces whatever is in the content frame, so calling this again with 0 puts the
            // same HomeFragment instance back instead of adding a second one.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // Close the drawer
            binding.drawerLayout.closeDrawer(binding.leftDrawer);
        } else {
            // Error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    // sync state drawer
    public void syncState() {
        // Re-syncs the hamburger icon with the drawer; drawerToggle exists from construction on,
        // so this can be called at any point after the constructor.
        drawerToggle.syncState();
    }

}
