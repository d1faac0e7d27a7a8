package com.app.wallpaper.live;

/**
 * A mutable point in pixels, for the touch and offset bookkeeping of BaDeWallpaperService.
 */
public class MyPoint {
    /**
     * Public and mutable: holders change x and y in place.
     */
    public float x;
    public float y;

    public MyPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
