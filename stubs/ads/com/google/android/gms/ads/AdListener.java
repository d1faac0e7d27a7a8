package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): only the members that the app
 * calls, with test ads that the stand-in makes itself.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
