package com.app.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.vellelix.kingwallpaper.wallpaper.R;

import wall.ads.PopupNetworkAds;

/**
 * Base of the app's screens: system bars in the theme's colours, and a popup ad when a screen
 * that asked for one is closed.
 */
public class BaseWallpaperActivity extends AppCompatActivity {

    private boolean showPopupAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in every screen's onCreate, so subclasses get the bar colours without calling it
        // themselves.
        setupColorBarSystem();
    }

    /**
     * Black status and navigation bars with light icons in dark mode, white bars with dark icons
     * in light mode.
     */
    public void setupColorBarSystem() {
        boolean isDarkMode = App.getInstance().isDarkMode();
        Window window = getWindow();
        int color = ContextCompat.getColor(this, isDarkMode ? R.color.black : R.color.white);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The light navigation-bar flag exists only from Android O (API 26); on older versions
        // only the status bar icons switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            lightBars |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Only the light-bar bits change; any other visibility flags already on the decor are
        // kept.
        decor.setSystemUiVisibility(isDarkMode ? flags & ~lightBars : flags | lightBars);
    }

    public void userSetShowPopupAds(boolean showPopupAds) {
        this.showPopupAds = showPopupAds;
    }

    /**
     * A screen that asked for a popup ad shows it on closing and finishes once the ad reports
     * its completion.
     */
    @Override
    public void finish() {
        if (!showPopupAds) {
            super.finish();
            return;
        }
        // Cleared before the ad, so a second finish() while the ad is up closes the screen at once
        // instead of asking for another ad.
        showPopupAds = false;
        PopupNetworkAds.showPopupAds(this, new PopupNetworkAds.OnShowAdCompleteListener() {
            @Override
            public void onCloseAdComplete() {
                // Calls super.finish() directly, bypassing this override.
                BaseWallpaperActivity.super.finish();
            }
        });
    }
}
