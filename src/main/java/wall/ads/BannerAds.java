/*
 * Shows one banner ad inside the container with id rootAdBanner, built from AppLovin MAX or Google
 * Mobile Ads depending on PopupNetworkAds.ADS_NETWORK_BANNER, and does nothing when
 * PopupNetworkAds.IS_PRO is set. loadBannerAds builds the view on the UI thread, removes an older
 * ad view through destroy, adds the new one, and keeps the container hidden until the load
 * callback shows it or hides it again. hideBannerAds and reShowBannerAds toggle the ad views
 * without touching the container, and destroy releases a view before it is replaced. View lookups
 * and casts are wrapped, so a missing container or an unexpected child is only logged or skipped.
 */
package wall.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.vellelix.kingwallpaper.wallpaper.R;

public class BannerAds {

    public static void loadBannerAds(Activity activity, View mView) {
        if (PopupNetworkAds.IS_PRO) {
            return;
        }
        // If the container is absent, findViewById returns null and getVisibility throws; the
        // empty catch then lets loading go ahead.
        try {
            ViewGroup parentLayout = mView.findViewById(R.id.rootAdBanner);
            // The container's visibility guards against double loads: it stays GONE while a load
            // is pending or after a failure, and turns VISIBLE only once an ad has loaded, so any
            // call after that returns here without a new request.
            if (parentLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        } catch (Exception e) {
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String ADS_NETWORK = PopupNetworkAds.ADS_NETWORK_BANNER;
                // Because && binds tighter than ||, this reads as "the chosen network's SDK has
                // not finished initialising". In that case the container is shrunk to 1 pixel high
                // rather than removed, and a later call after init restores WRAP_CONTENT. A
                // network name other than "max" or "admob" matches no branch, and the call does
                // nothing.
                if (ADS_NETWORK.equals("max") && !ApplovinAds.isInitApplovinDone()
                        || ADS_NETWORK.equals("admob") && !AdmobAds.isInitAdmobDone()) {
                    ViewGroup parentLayout = activity.findViewById(R.id.rootAdBanner);
                    parentLayout.getLayoutParams().height = 1;
                    parentLayout.requestLayout();
                    return;
                }
                if (ADS_NETWORK.equals("max") && ApplovinAds.isInitApplovinDone()) {
                    try {
                        MaxAdView adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity);

                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        float heightDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                50, activity.getResources().getDisplayMetrics());
                        // applyDimension already returns pixels, whatever heightDp's name
                        // suggests. At density 2.0, the 50 dp become 100, and adding 5 gives a
                        // 105-pixel banner height.
                        int heightPx = Math.round(heightDp + 5);
                        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                        adView.setBackgroundColor(Color.WHITE);
                        // The listener reaches the container through adView.getParent(), so it
                        // only acts while the view is attached. After destroy removes the view,
                        // the parent is null and the resulting exception is caught and printed.
                        adView.setListener(new MaxAdViewAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {
                                Log.d("Applovin Max Banner Ads", "Ad was loaded.");
                                try {
                                    ViewGroup viewGroup = (ViewGroup) adView.getParent();
                                    viewGroup.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                Log.d("Applovin Max Banner Ads", error.getMessage());
                                try {
                                    ViewGroup viewGroup = (ViewGroup) adView.getParent();
                                    viewGroup.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }

                            @Override
                            public void onAdExpanded(MaxAd ad) {

                            }

                            @Override
                            public void onAdCollapsed(MaxAd ad) {

                            }
                        });
                        ViewGroup viewGroup = activity.findViewById(R.id.rootAdBanner);
                        // The SDK is ready: the container gets back the height that an earlier
                        // call shrank, and a view left from a pending or failed load goes first.
                        viewGroup.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        destroy(mView);
                        viewGroup.addView(adView);
                        adView.loadAd();
                        // Loading runs in the background, so hiding the container right after
                        // starting it keeps an empty white strip off screen until onAdLoaded makes
                        // it visible.
                        viewGroup.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (ADS_NETWORK.equals("admob") && AdmobAds.isInitAdmobDone()) {
                    try {
                        AdView adViewAdmob = new AdView(activity);
                        // The anchored adaptive size is computed from the screen width, so the SDK
                        // decides the height here instead of using the fixed 50 dp of the MAX
                        // branch.
                        AdSize adaptiveSize = getAdSize(activity);
                        adViewAdmob.setAdSize(adaptiveSize);
                        adViewAdmob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adViewAdmob.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        adViewAdmob.setBackgroundColor(Color.WHITE);
                        adViewAdmob.loadAd(adRequest);
                        adViewAdmob.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.d("Admob Banner", "Ad was loaded.");

                                try {
                                    ViewGroup viewGroup = (ViewGroup) adViewAdmob.getParent();
                                    viewGroup.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.d("Admob Banner", adError.getMessage());
                                try {
                                    ViewGroup viewGroup = (ViewGroup) adViewAdmob.getParent();
                                    viewGroup.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdImpression() {
                            }
                        });
                        // This branch looks the container up in mView. destroy then clears the
                        // previous ad view before this one is added, and the container stays GONE
                        // until onAdLoaded.
                        ViewGroup viewGroup = mView.findViewById(R.id.rootAdBanner);
                        viewGroup.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        destroy(mView);
                        viewGroup.addView(adViewAdmob);
                        viewGroup.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Releases the first AdMob or MAX view found in the container and removes it. The loop stops
     * right after that removal, so at most one ad view is removed per call, which fits
     * loadBannerAds keeping a single banner there.
     */
    public static void destroy(View mView) {
        try {
            ViewGroup parentLayout = mView.findViewById(R.id.rootAdBanner);
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                View view = parentLayout.getChildAt(i);
                try {
                    // The cast doubles as the type test: a child of another type throws
                    // ClassCastException, and the empty catch moves on to the MAX check.
                    AdView mAdView = (AdView) view;
                    if (mAdView != null) {
                        mAdView.destroy();
                        parentLayout.removeView(mAdView);
                        break;
                    }
                } catch (Exception ex) {
                }
                try {
                    MaxAdView mAdView = (MaxAdView) view;
                    if (mAdView != null) {
                        mAdView.destroy();
                        parentLayout.removeView(mAdView);
                        break;
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses an AdMob view and hides every ad view, but leaves the container's own visibility
     * alone. A container left VISIBLE by an earlier load therefore still makes loadBannerAds
     * return early while the banner is hidden.
     */
    public static void hideBannerAds(View mView) {
        if (PopupNetworkAds.IS_PRO) {
            return;
        }
        try {
            ViewGroup parentLayout = mView.findViewById(R.id.rootAdBanner);
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                View view = parentLayout.getChildAt(i);
                try {
                    AdView mAdView = (AdView) view;
                    if (mAdView != null) {
                        mAdView.pause();
                        mAdView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
                try {
                    MaxAdView mAdView = (MaxAdView) view;
                    if (mAdView != null) {
                        // MAX views are only hidden here; there is no pause call for them.
                        mAdView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes hideBannerAds: it resumes the AdMob view and makes both kinds of banner view visible
     * again.
     */
    public static void reShowBannerAds(View mView) {
        if (PopupNetworkAds.IS_PRO) {
            return;
        }
        try {
            // As in hideBannerAds, a missing container or a child of neither type is skipped
            // without effect.
            ViewGroup parentLayout = mView.findViewById(R.id.rootAdBanner);
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                View view = parentLayout.getChildAt(i);
                try {
                    AdView mAdView = (AdView) view;
                    if (mAdView != null) {
                        mAdView.resume();
                        mAdView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                }
                try {
                    MaxAdView mAdView = (MaxAdView) view;
                    if (mAdView != null) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to dp and asks for the anchored adaptive banner of
     * that width. For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
