/*
 * Loads and shows AppLovin MAX interstitial ads, keeping a single ad object and its listener in
 * static fields. initApplovin registers test devices, selects the max mediation provider and
 * starts the SDK; setupPopupApplovinAds loads only after init completes, when no load is running
 * and no ad is held, the PopupNetworkAds conditions allow it, the popup network is "max" and MAX
 * is enabled in the config. showPopupAds shows the ad on the UI thread and the stored listener
 * fires from onAdHidden or onAdDisplayFailed; when MAX is not ready it falls back to AdmobAds or
 * releases the caller at once.
 */
package wall.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.app.wallpaper.SplashActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Arrays;

public class ApplovinAds {

    public static final String key_max_banner = "YOUR_MAX_BANNER_UNIT_ID";
    public static final String key_max_popup = "YOUR_MAX_POPUP_UNIT_ID";

    private static String LOG_TAG = "Applovin Max Ads";
    private static boolean isInitApplovinDone = false;
    private static boolean isLoadingPopupApplovinAds = false;
    private static PopupNetworkAds.OnShowAdCompleteListener onAdPopupApplovin;
    private static MaxInterstitialAd interstitialAd;

    /**
     * Registers a fixed list of advertising IDs that the SDK treats as test devices; called before
     * initialization in initApplovin.
     */
    private static void addTestDeviceApplovin(Context context) {
        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(
                "00000000-0000-0000-0000-000000000001",
                "00000000-0000-0000-0000-000000000002",
                "00000000-0000-0000-0000-000000000003",
                "00000000-0000-0000-0000-000000000004",
                "00000000-0000-0000-0000-000000000005",
                "00000000-0000-0000-0000-000000000006",
                "00000000-0000-0000-0000-000000000007",
                "00000000-0000-0000-0000-000000000008",
                "00000000-0000-0000-0000-000000000009",
                "00000000-0000-0000-0000-000000000010",
                "00000000-0000-0000-0000-000000000011",
                "00000000-0000-0000-0000-000000000012",
                "00000000-0000-0000-0000-000000000013",
                "00000000-0000-0000-0000-000000000014",
                "00000000-0000-0000-0000-000000000015",
                "00000000-0000-0000-0000-000000000016",
                "00000000-0000-0000-0000-000000000017",
                "00000000-0000-0000-0000-000000000018",
                "00000000-0000-0000-0000-000000000019",
                "00000000-0000-0000-0000-000000000020",
                "00000000-0000-0000-0000-000000000021",
                "00000000-0000-0000-0000-000000000022",
                "00000000-0000-0000-0000-000000000023",
                "00000000-0000-0000-0000-000000000024",
                "00000000-0000-0000-0000-000000000025"));
    }

    public static void initApplovin(Context context) {
        addTestDeviceApplovin(context);
        // The mediation provider is set before initializeSdk so the SDK starts with MAX mediation.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                isInitApplovinDone = true;
            }
        });
    }


    public static void setupPopupApplovinAds(Activity activity) {
        boolean allow = PopupNetworkAds.checkConditionPopupAds(activity);
        if (isInitApplovinDone && !isLoadingPopupApplovinAds
                && interstitialAd == null
                && allow
                && PopupNetworkAds.ADS_NETWORK_POPUP.equals("max")
                && BaseConfigAds.getControl(activity).getConfig_ads().getAds_max_enable() == 1) {
            loadPopupApplovinAds(activity);
        }
    }

    public static void loadPopupApplovinAds(Activity activity) {
        isLoadingPopupApplovinAds = true;
        // A new MaxInterstitialAd is assigned before the load completes, so interstitialAd is
        // non-null while loading.
        interstitialAd = new MaxInterstitialAd(key_max_popup, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.d(LOG_TAG, "Ad was loaded.");
                // The ad stays in the field after loading; only the loading flag changes.
                isLoadingPopupApplovinAds = false;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.d(LOG_TAG, "Ad showed fullscreen content.");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(LOG_TAG, "Ad dismissed fullscreen content.");
                try {
                    // A close from SplashActivity records both the open-app and popup times, since
                    // an open-app load failure can fall back to this interstitial; elsewhere only
                    // the popup time is saved.
                    if (SplashActivity.class.isInstance(activity)) {
                        PopupNetworkAds.saveTimeOpenAppAds(activity);
                        PopupNetworkAds.saveTimePopupAds(activity);
                    } else {
                        PopupNetworkAds.saveTimePopupAds(activity);
                    }
                    if (onAdPopupApplovin != null)
                        onAdPopupApplovin.onCloseAdComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the ad and listener after the caller has been released, so setup may load
                // a fresh one.
                clearPopupApplovinAds();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A failed display still calls the listener, without saving a time, so the caller
                // can move on.
                try {
                    if (onAdPopupApplovin != null)
                        onAdPopupApplovin.onCloseAdComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearPopupApplovinAds();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.d(LOG_TAG, maxError.getMessage());
                isLoadingPopupApplovinAds = false;
                // On failure the ad object is dropped; when the configured network is "max" an
                // AdMob interstitial is loaded instead, and MAX is disabled in the config so
                // setupPopupApplovinAds stops loading, with any exception there ignored.
                clearPopupApplovinAds();

                if (PopupNetworkAds.loadConfigNetwork(activity).equals("max")) {
                    AdmobAds.loadPopupAdmobAds(activity);
                }

                try {
                    BaseConfigAds.getControl(activity).getConfig_ads().setAds_max_enable(0);
                } catch (Exception e) {
                }
            }
        });
        // The listener is attached first so no callback from loadAd is missed.
        interstitialAd.loadAd();
    }

    public static boolean isReadyPopup() {
        // A non-null field alone is not enough, because the field is set as soon as a load starts.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public static void showPopupAds(Activity activity, PopupNetworkAds.OnShowAdCompleteListener listener) {
        // Stored before the ready check, so onAdHidden or onAdDisplayFailed can call it later.
        onAdPopupApplovin = listener;
        if (listener != null) {
            if (isReadyPopup()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isReadyPopup())
                                interstitialAd.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Nulling the field right after showAd makes isReadyPopup false, while
                        // onAdPopupApplovin still holds the listener for the shown ad's callbacks.
                        interstitialAd = null;
                    }
                });
            } else {
                // Falls back to AdMob only when the configured network is "max" and an AdMob popup
                // is loaded.
                if (PopupNetworkAds.loadConfigNetwork(activity).equals("max") && AdmobAds.isReadyPopup()) {
                    AdmobAds.showPopupAdmobAds(activity, listener);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // With neither network ready the listener is still called so the
                                // caller can go on, even if a failed load has cleared the field.
                                listener.onCloseAdComplete();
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
     * Resets the ad and listener together; setupPopupApplovinAds can load again once the loading
     * flag is also false.
     */
    public static void clearPopupApplovinAds() {
        interstitialAd = null;
        onAdPopupApplovin = null;
    }

    public static boolean isInitApplovinDone() {
        return isInitApplovinDone;
    }
}
