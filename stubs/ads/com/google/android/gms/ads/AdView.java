package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): only the members that the app
 * calls, with test ads that the stand-in makes itself.
 */
/** A banner: a plain view with the words "Test ad", loaded on the main thread. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Test ad");
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The banner keeps the one size of its view. */
    public void setAdSize(AdSize adSize) {
    }

    /** Every unit gets the same test ad. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports loaded; the real AdView can report a failed load.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null)
                adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
