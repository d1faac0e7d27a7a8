/*
 * Decides when a full-screen ad may be shown and which of two ad networks shows it.
 * loadConfigNetwork copies the network name from the remote config into static fields. The setup
 * methods load both networks' ads and record the session start time once. The show methods check
 * timing rules, prefer AdmobAds when it is ready, fall back to ApplovinAds, and otherwise call the
 * listener straight away so the caller's flow goes on without an ad. Last-show times are saved
 * with SharedGlobalUtil, while the session start and the click debounce live in static fields;
 * IS_PRO makes every timing check return false.
 */
package wall.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.wallpaper.util.SharedGlobalUtil;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class PopupNetworkAds {

    /**
     * Session start in milliseconds, where 0 means not yet set; the setup methods set it only
     * while it is 0, so a later setup does not restart the grace period.
     */
    private static long time_start_app_ads = 0;

    public static void setTimeStartAppAds() {
        PopupNetworkAds.time_start_app_ads = System.currentTimeMillis();
    }

    public static boolean IS_PRO = false;
    public static String ADS_NETWORK_POPUP = "";
    public static String ADS_NETWORK_BANNER = "";

    public static String loadConfigNetwork(Context context) {
        ADS_NETWORK_POPUP = BaseConfigAds.getControl(context).getConfig_ads().getAds_network();
        ADS_NETWORK_BANNER = ADS_NETWORK_POPUP;
        return ADS_NETWORK_POPUP;
    }

    public static boolean isPopupAdmobConfig() {
        return !TextUtils.isEmpty(PopupNetworkAds.ADS_NETWORK_POPUP) && PopupNetworkAds.ADS_NETWORK_POPUP.equals("admob");
    }

    public static boolean isPopupApplovinConfig() {
        return !TextUtils.isEmpty(PopupNetworkAds.ADS_NETWORK_POPUP) && PopupNetworkAds.ADS_NETWORK_POPUP.equals("max");
    }

    private static final String KEY_TIME_LOAD_OPEN_APP_ADS = "TimeLoadOpenAppAds";

    public static void saveTimeOpenAppAds(Context context) {
        SharedGlobalUtil.setLongValue(context, KEY_TIME_LOAD_OPEN_APP_ADS, System.currentTimeMillis());
    }


    private static final String KEY_TIME_LOAD_POPUP_ADS = "TimeLoadPopupAds";

    public static void saveTimePopupAds(Context context) {
        SharedGlobalUtil.setLongValue(context, KEY_TIME_LOAD_POPUP_ADS, System.currentTimeMillis());
    }


    /**
     * Returns true once more than offset_time_show_openapp seconds have passed since the saved
     * open-app time; for example, with an offset of 30 and a last save 20 s ago, 20000 > 30000 is
     * false.
     */
    public static boolean checkConditionOpenAppAds(Context context) {
        if (IS_PRO) {
            return false;
        }
        int offset_time = BaseConfigAds.getControl(context).getConfig_ads().getOffset_time_show_openapp();
        long lastTime = SharedGlobalUtil.getLongValue(context, KEY_TIME_LOAD_OPEN_APP_ADS);
        long now = System.currentTimeMillis();
        if ((now - lastTime) > ((long) offset_time * 1000)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkConditionPopupAds(Context context) {
        return checkConditionPopupAds(context, 0);
    }

    /**
     * time_offset shortens the required cooldown, and the public overload passes 0. Both the
     * cooldown since the last popup and the time since session start must be exceeded; for
     * example, with an offset of 60, a start delay of 30, a popup 70 s ago and a start 20 s ago,
     * 70000 > 60000 passes but 20000 > 30000 fails, giving false. If the session start is still 0,
     * now minus 0 is huge, so the start delay always passes.
     */
    private static boolean checkConditionPopupAds(Context context, int time_offset) {
        if (IS_PRO) {
            return false;
        }
        int offset_time = BaseConfigAds.getControl(context).getConfig_ads().getOffset_time_show_popup();
        long lastTime = SharedGlobalUtil.getLongValue(context, KEY_TIME_LOAD_POPUP_ADS);
        long now = System.currentTimeMillis();
        if ((now - lastTime) > ((long) (offset_time - time_offset) * 1000)) {
            if ((now - PopupNetworkAds.time_start_app_ads) > ((long) BaseConfigAds.getControl(context).getConfig_ads().getTime_start_show_popup() * 1000)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Polls every 200 ms on a background thread until both SDKs report init done, then hops to the
     * UI thread to load ads.
     */
    public static void initOpenAppAds(final Activity activity) {
        Thread t = new Thread() {
            @Override
            public void run() {
                while (!AdmobAds.isInitAdmobDone()
                        || !ApplovinAds.isInitApplovinDone()) {
                    try {
                        sleep(200);
                    } catch (Exception e) {
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupOpenAppAds(activity);
                    }
                });
            }
        };
        t.start();
    }

    private static void setupOpenAppAds(Activity activity) {
        PopupNetworkAds.loadConfigNetwork(activity);

        // Open-app ads come from Admob, while Applovin loads its popup, which showOpenAppAds uses
        // as its fallback.
        AdmobAds.setupOpenAppAds(activity);
        ApplovinAds.setupPopupApplovinAds(activity);

        if (PopupNetworkAds.time_start_app_ads == 0) {
            PopupNetworkAds.setTimeStartAppAds();
        }
    }

    public static void setupPopupAds(Activity activity) {
        PopupNetworkAds.loadConfigNetwork(activity);

        AdmobAds.setupPopupAdmobAds(activity);
        ApplovinAds.setupPopupApplovinAds(activity);

        if (PopupNetworkAds.time_start_app_ads == 0) {
            PopupNetworkAds.setTimeStartAppAds();
        }
    }

    /**
     * Uses the same checks and network order as showPopupAds, but shows nothing.
     */
    public static boolean canShowPopupAdsNow(Activity activity) {
        if (checkConditionPopupAds(activity)) {
            if (AdmobAds.isReadyPopup()) {
                return true;
            } else if (ApplovinAds.isReadyPopup()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Time of the last showPopupAds call that passed the one-second debounce.
     */
    private static long timeClickShowPopupAds = 0;

    public static void showPopupAds(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        long timeSecond = System.currentTimeMillis();
        // Ignore repeated calls within one second
        if ((timeSecond - timeClickShowPopupAds) < 1000) {
            // The listener is not called for a dropped call, so a caller waiting on it gets no
            // callback here.
            return;
        }
        timeClickShowPopupAds = timeSecond;
        try {
            // The banner is hidden before the timing check, so it is hidden even when no ad ends
            // up shown; any failure is ignored.
            View rootView = activity.findViewById(android.R.id.content);
            BannerAds.hideBannerAds(rootView);
        } catch (Exception e) {
        }
        if (checkConditionPopupAds(activity)) {
            UIUtil.hideKeyboard(activity);
            if (AdmobAds.isReadyPopup()) {
                AdmobAds.showPopupAdmobAds(activity, onShowAdCompleteListener);
            } else if (ApplovinAds.isReadyPopup()) {
                ApplovinAds.showPopupAds(activity, onShowAdCompleteListener);
            } else {
                onShowAdCompleteListener.onCloseAdComplete();
            }
        } else {
            onShowAdCompleteListener.onCloseAdComplete();
        }
    }


    /**
     * Unlike showPopupAds, there is no debounce and no banner hiding, and the fallback is
     * Applovin's popup rather than an open-app ad.
     */
    public static void showOpenAppAds(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        if (checkConditionOpenAppAds(activity)) {
            if (AdmobAds.isReadyOpenApp()) {
                AdmobAds.showOpenAppAds(activity, onShowAdCompleteListener);
            } else if (ApplovinAds.isReadyPopup()) {
                ApplovinAds.showPopupAds(activity, onShowAdCompleteListener);
            } else {
                onShowAdCompleteListener.onCloseAdComplete();
            }
        } else {
            onShowAdCompleteListener.onCloseAdComplete();
        }
    }

    /**
     * Called when a shown ad closes, or directly when no ad is shown, so the caller goes on either
     * way.
     */
    public interface OnShowAdCompleteListener {
        public void onCloseAdComplete();
    }
}
