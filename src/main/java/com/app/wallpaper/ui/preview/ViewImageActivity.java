package com.app.wallpaper.ui.preview;

import com.app.wallpaper.BaseWallpaperActivity;

public class ViewImageActivity extends BaseWallpaperActivity {
    public static final String KEY_SELECT = "KEY_SELECT";
    public boolean showBar = true;

    public void showBarTopBottom(boolean show) {
        showBar = show;
    }
}
