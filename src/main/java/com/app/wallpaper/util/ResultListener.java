/*
 * Callback interface that reports success or failure, with no data attached to either.
 */
package com.app.wallpaper.util;

public interface ResultListener {

    void onResult();

    void onError();
}
