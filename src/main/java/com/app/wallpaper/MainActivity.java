/*
 * Sets up the main screen: it inflates the view binding, records the screen size into App and
 * builds the left menu. Each resume empties App's shared "more" image list and sets up popup and
 * banner ads on the root view, and the banner is destroyed with the activity. resetMainActivity
 * restarts the app from SplashActivity in a new, cleared task.
 */
package com.app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.app.wallpaper.ui.home.MenuLeft;
import com.vellelix.kingwallpaper.wallpaper.databinding.ActivityMainBinding;

import wall.ads.BannerAds;
import wall.ads.PopupNetworkAds;

public class MainActivity extends BaseWallpaperActivity {

    public ActivityMainBinding binding;
    private MenuLeft menuLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Runs before setContentView so that App.widthScreen and heightScreen are set before any
        // view code calls isLowDevice.
        getSizeScreen();
        setContentView(binding.getRoot());
        menuLeft = new MenuLeft(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared list each time this screen comes back to the front.
        App.getInstance().clearListImageMore();
        PopupNetworkAds.setupPopupAds(this);
        BannerAds.loadBannerAds(this, binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        BannerAds.destroy(binding.getRoot());
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        menuLeft.syncState();
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * From API 30 the maximum window bounds give the full display size. Older versions use the
     * default display's metrics. The two branches can therefore report different sizes on the same
     * device.
     */
    private void getSizeScreen() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = wm.getMaximumWindowMetrics();
            Rect rect = metrics.getBounds();
            App.getInstance().widthScreen = rect.width();
            App.getInstance().heightScreen = rect.height();
        } else {
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            App.getInstance().widthScreen = metrics.widthPixels;
            App.getInstance().heightScreen = metrics.heightPixels;
        }
    }

    /**
     * The flags clear the existing task and start SplashActivity as the root of a new task, with a
     * true value under "MainActivityNow". The calling activity is finished afterwards.
     */
    public static void resetMainActivity(Activity activity) {
        Log.e("XXX", "resetMainActivity    resetMainActivity");
        final Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("MainActivityNow", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
