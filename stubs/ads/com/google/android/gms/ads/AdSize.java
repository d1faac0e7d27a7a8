package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): only the members that the app
 * calls, with test ads that the stand-in makes itself.
 */
public class AdSize {
    /** The stand-in's banner takes its one size from its own view. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Width ignored; the real call derives the banner height from it.
        return new AdSize();
    }
}
