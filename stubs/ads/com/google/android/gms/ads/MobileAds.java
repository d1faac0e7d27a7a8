package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): only the members that the app
 * calls, with test ads that the stand-in makes itself.
 */
public class MobileAds {
    /** Reports the SDK ready on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Starts nothing, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
                listener.onInitializationComplete(new InitializationStatus());
        });
    }
}
