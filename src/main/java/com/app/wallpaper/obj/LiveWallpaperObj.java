/*
 * Carries the settings and cached drawing resources of one live wallpaper: a background bitmap and
 * its URL, an effect folder URL, two clock helpers built from the stored Context, and an
 * integer-keyed bitmap map. The getters for the map and the clocks create them on first call, so
 * each object keeps a single instance of each.
 */
package com.app.wallpaper.obj;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.wallpaper.live.ClockDigitalDongHo;
import com.app.wallpaper.live.ClockKimDongHo;

import java.util.HashMap;

public class LiveWallpaperObj {
    private Context context;
    private Bitmap bg;
    private String bg_url;
    private String folder_effect;

    private ClockKimDongHo clockKimDongHo;
    private ClockDigitalDongHo clockDigitalDongHo;
    private HashMap<Integer, Bitmap> mapBitmapLive;
    private boolean isHighImage;
    /**
     * Set when SetWallpaperActivity promotes the preview object to the active wallpaper.
     */
    private boolean isSetLive;

    public LiveWallpaperObj(Context context) {
        this.context = context;
        bg = null;
    }

    /**
     * A recycled bitmap is treated as missing and dropped, so callers can test for null and reload
     * instead of drawing a recycled bitmap.
     */
    public Bitmap getBg() {
        if (bg != null && bg.isRecycled()) bg = null;
        return bg;
    }

    public HashMap<Integer, Bitmap> getMapBitmapLive() {
        if (mapBitmapLive == null)
            mapBitmapLive = new HashMap<>();
        return mapBitmapLive;
    }


    public ClockKimDongHo getClockKimDongHo() {
        if (clockKimDongHo == null)
            clockKimDongHo = new ClockKimDongHo(context);
        return clockKimDongHo;
    }

    public ClockDigitalDongHo getClockDigitalDongHo() {
        if (clockDigitalDongHo == null)
            clockDigitalDongHo = new ClockDigitalDongHo(context);
        return clockDigitalDongHo;
    }

    public String getBg_url() {
        return bg_url;
    }

    public String getFolder_effect() {
        return folder_effect;
    }

    public boolean isHighImage() {
        return isHighImage;
    }

    public boolean isSetLive() {
        return isSetLive;
    }

    public void setBg(Bitmap bg) {
        this.bg = bg;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setFolder_effect(String folder_effect) {
        this.folder_effect = folder_effect;
    }

    public void setHighImage(boolean highImage) {
        isHighImage = highImage;
    }

    public void setSetLive(boolean setLive) {
        isSetLive = setLive;
    }
}
