/*
 * Callback interface that hands a single Drawable result to its caller.
 */
package com.app.wallpaper.util;

import android.graphics.drawable.Drawable;

public interface DrawableListener {

    public void onResult(Drawable d);
}
