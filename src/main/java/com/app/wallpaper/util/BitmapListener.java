/*
 * Callback interface that hands a single Bitmap result to its caller.
 */
package com.app.wallpaper.util;

import android.graphics.Bitmap;

public interface BitmapListener {

    public void onResult(Bitmap bitmap);
}
