/*
 * Loads and shows Google AdMob app-open and interstitial ads, keeping at most one loaded ad of
 * each kind in static fields shared by every caller. initAdmob must finish before setupOpenAppAds
 * or setupPopupAdmobAds will start a load; each setup call also needs the PopupNetworkAds
 * conditions, the popup network set to "admob" and AdMob enabled in the config. The show methods
 * store the caller's listener, show the ad on the UI thread and report completion through
 * onCloseAdComplete, and the full-screen callbacks then clear the ad so another can be loaded.
 * When a load fails or nothing is ready, control can pass to ApplovinAds.
 */
package wall.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobAds {

    /**
     * Ad unit IDs sent with the AdMob load requests.
     */
    public static final String key_admob_banner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String key_admob_popup = "YOUR_ADMOB_POPUP_UNIT_ID";
    public static final String key_admob_openapp = "YOUR_ADMOB_OPENAPP_UNIT_ID";

    private static String LOG_TAG = "Admob Ads";
    /**
     * Set only by the initialization callback; both setup methods refuse to load until it is true.
     */
    private static boolean isInitAdmobDone = false;
    /**
     * Loading flags block a second load while one is in flight; each is cleared in both the loaded
     * and the failed callback.
     */
    private static boolean isLoadingOpenAppAds = false;
    /**
     * Listener given to showOpenAppAds, called when the open-app ad closes or fails to show, and
     * reset to null by clearOpenAppAds.
     */
    public static PopupNetworkAds.OnShowAdCompleteListener onAdOpenApp;
    /**
     * Holds the loaded open-app ad; null means none is ready and a new load may start.
     */
    private static AppOpenAd mOpenAppAds;
    private static boolean isLoadingPopupAdmobAds = false;
    /**
     * Listener given to showPopupAdmobAds; set to null whenever clearPopupAdmobAds runs.
     */
    public static PopupNetworkAds.OnShowAdCompleteListener onAdPopupAdmob;
    private static InterstitialAd mInterstitialAd;

    public static void initAdmob(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                isInitAdmobDone = true;
            }
        });
    }

    public static void setupOpenAppAds(Activity activity) {
        boolean allow = PopupNetworkAds.checkConditionOpenAppAds(activity);
        // The null check on mOpenAppAds keeps a loaded but unshown ad from being replaced; every
        // other condition must also hold, or the call does nothing.
        if (isInitAdmobDone && !isLoadingOpenAppAds && mOpenAppAds == null
                && allow
                && PopupNetworkAds.ADS_NETWORK_POPUP.equals("admob")
                && BaseConfigAds.getControl(activity).getConfig_ads().getAds_admob_enable() == 1) {
            loadOpenAppAds(activity);
        }
    }

    private static void loadOpenAppAds(Activity activity) {
        isLoadingOpenAppAds = true;
        AppOpenAd.load(activity, key_admob_openapp, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d(LOG_TAG, "Ad OpenApp was loaded.");
                isLoadingOpenAppAds = false;
                mOpenAppAds = ad;
                // Callbacks are attached when the ad loads, so each shown ad clears the shared
                // state itself when it goes away.
                mOpenAppAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(LOG_TAG, "Ad OpenApp dismissed fullscreen content.");
                        try {
                            // Records the close time through PopupNetworkAds, then lets the caller
                            // continue.
                            PopupNetworkAds.saveTimeOpenAppAds(activity);
                            if (onAdOpenApp != null) onAdOpenApp.onCloseAdComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing after the listener runs empties the slot so setupOpenAppAds can
                        // load the next ad.
                        clearOpenAppAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e(LOG_TAG, "Ad OpenApp failed to show fullscreen content.");
                        try {
                            // On a failed show the caller is still released, but no close time is
                            // saved.
                            if (onAdOpenApp != null) onAdOpenApp.onCloseAdComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearOpenAppAds();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "Ad OpenApp showed fullscreen content.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(LOG_TAG, loadAdError.getMessage());
                isLoadingOpenAppAds = false;
                // Clears any old ad and listener; when the configured network is "admob", an
                // AppLovin interstitial is loaded in its place.
                clearOpenAppAds();

                if (PopupNetworkAds.loadConfigNetwork(activity).equals("admob")) {
                    ApplovinAds.loadPopupApplovinAds(activity);
                }
            }
        });
    }

    public static void showOpenAppAds(Activity activity, PopupNetworkAds.OnShowAdCompleteListener listener) {
        onAdOpenApp = listener;
        // With a null listener or no loaded ad the call only stores the listener and shows
        // nothing.
        if (listener != null && mOpenAppAds != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again on the UI thread because the field may have been cleared
                        // between posting and running.
                        if (mOpenAppAds != null)
                            mOpenAppAds.show(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void setupPopupAdmobAds(Activity activity) {
        boolean allow = PopupNetworkAds.checkConditionPopupAds(activity);
        // Same gate as the open-app setup, using the popup conditions and the interstitial slot.
        if (isInitAdmobDone
                && !isLoadingPopupAdmobAds && mInterstitialAd == null
                && allow
                && PopupNetworkAds.ADS_NETWORK_POPUP.equals("admob")
                && BaseConfigAds.getControl(activity).getConfig_ads().getAds_admob_enable() == 1) {
            loadPopupAdmobAds(activity);
        }
    }

    public static void loadPopupAdmobAds(Activity activity) {
        // Also called directly by ApplovinAds as a fallback, which skips the checks in
        // setupPopupAdmobAds.
        isLoadingPopupAdmobAds = true;
        InterstitialAd.load(activity, key_admob_popup, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.d(LOG_TAG, "Popup was loaded.");
                isLoadingPopupAdmobAds = false;
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(LOG_TAG, "Popup dismissed fullscreen content.");
                        // Dismissal records the close time and clears the ad and listener; the
                        // caller is released from onAdShowedFullScreenContent instead.
                        PopupNetworkAds.saveTimePopupAds(activity);
                        clearPopupAdmobAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e(LOG_TAG, "Popup failed to show fullscreen content.");
                        try {
                            if (onAdPopupAdmob != null)
                                onAdPopupAdmob.onCloseAdComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearPopupAdmobAds();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "Popup showed fullscreen content.");
                        // A background thread waits 1000 ms and then posts to the UI thread, so
                        // onCloseAdComplete runs about a second after the ad appears, and the ad
                        // and listener are cleared then.
                        new Thread() {
                            public void run() {
                                try {
                                    sleep(1000);
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                if (onAdPopupAdmob != null)
                                                    onAdPopupAdmob.onCloseAdComplete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            clearPopupAdmobAds();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(LOG_TAG, loadAdError.getMessage());
                isLoadingPopupAdmobAds = false;
                clearPopupAdmobAds();

                // Falls back to an AppLovin interstitial only when the configured network is
                // "admob".
                if (PopupNetworkAds.loadConfigNetwork(activity).equals("admob")) {
                    ApplovinAds.loadPopupApplovinAds(activity);
                }

                // Sets the AdMob enable flag to 0, which setupPopupAdmobAds requires to be 1, so
                // setup starts no further AdMob popup loads; any exception here is ignored.
                try {
                    BaseConfigAds.getControl(activity).getConfig_ads().setAds_admob_enable(0);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void showPopupAdmobAds(Activity activity, PopupNetworkAds.OnShowAdCompleteListener listener) {
        onAdPopupAdmob = listener;
        if (listener != null) {
            // Three outcomes: show the loaded AdMob ad, else show a ready AppLovin ad when the
            // configured network is "admob", else call the listener straight away with no ad.
            if (isReadyPopup()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mInterstitialAd != null)
                                mInterstitialAd.show(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (PopupNetworkAds.loadConfigNetwork(activity).equals("admob")
                        && ApplovinAds.isReadyPopup()) {
                    ApplovinAds.showPopupAds(activity, listener);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onAdPopupAdmob.onCloseAdComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Resets the ad and listener together, which lets setup load again and keeps an old listener
     * from being called for a later ad.
     */
    public static void clearOpenAppAds() {
        mOpenAppAds = null;
        onAdOpenApp = null;
    }

    public static void clearPopupAdmobAds() {
        mInterstitialAd = null;
        onAdPopupAdmob = null;
    }

    public static boolean isInitAdmobDone() {
        return isInitAdmobDone;
    }

    /**
     * True from a successful load until the ad's callbacks or a load failure clear the slot.
     */
    public static boolean isReadyOpenApp() {
        return mOpenAppAds != null;
    }

    public static boolean isReadyPopup() {
        return mInterstitialAd != null;
    }
}
