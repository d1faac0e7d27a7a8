/*
 * Robolectric tests of the ad flow. The first test covers a declined consent: the home screen
 * starts with no ad SDK and no banner, and the consent message returns only once its stored check
 * time is old enough. The next two tests use homeWithAds, which starts the SDK before opening
 * MainActivity. They check the single home banner and the popup shown when a screen closes. The
 * last two tests write a config through BaseConfigAds.writeToFile and move the timestamps kept in
 * SharedGlobalUtil. They then check when the open-app and popup ads are allowed.
 */
package wall.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.wallpaper.App;
import com.app.wallpaper.Device;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.ui.preview.FavoriteActivity;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The Robolectric application is the one context for the preferences, the config file and the
     * screens, so values written here reach the code under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Device device = new Device();

    /** The home screen after the splash has started the ad SDK (as it does on consent). */
    private MainActivity homeWithAds() throws Exception {
        Device.useStubServer();
        AdmobAds.initAdmob(context);
        // MobileAds.initialize posts its completion to the main looper, so this run lets the SDK
        // report ready before the home screen starts.
        device.run(100);
        MainActivity main = device.start(MainActivity.class, new Intent(context, MainActivity.class));
        // The banner's load result is posted too, and this run lets it arrive so the container
        // holds a loaded ad.
        device.run(300);
        return main;
    }

    @Test
    public void declineGoesHomeWithoutAdsAndConsentIsAskedAgainOnlyAfterItsInterval() throws Exception {
        MainActivity main = device.home();
        // device.home() skips the SDK start, so these two checks stand for the declined path.
        assertFalse(AdmobAds.isInitAdmobDone());
        assertEquals(0, main.binding.rootAdBanner.getChildCount());

        device.launcher();
        // The consent check ran recently, so a relaunch must not bring the message back within 2
        // s.
        assertFalse(device.runUntil(() -> MessGDPR.getInstance().isShowing(), 2000));

        // 6 * 10000 * 1000 is 60,000,000 ms, and the extra 1000 ms puts the stored check time just
        // past that span.
        SharedGlobalUtil.setLongValue(context, "TIME_CHECK_MESSGDPR", System.currentTimeMillis() - 6 * 10000 * 1000 - 1000);
        device.launcher();
        assertTrue(device.runUntil(() -> MessGDPR.getInstance().isShowing(), 10000));
    }

    @Test
    public void homeGetsOneBannerShownOnceLoadedAndDestroyedWithIt() throws Exception {
        MainActivity main = homeWithAds();
        RelativeLayout banner = main.binding.rootAdBanner;
        // Exactly one child, and it is an AdView, so the home screen adds a single banner.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        main.binding.txtMenuFavorite.performClick();
        device.run(100);
        device.top().finish();
        assertTrue(device.runUntil(() -> device.top() == main, 3000));
        // Going to favorites and back must not add a second banner, so the count stays at 1.
        assertEquals(1, banner.getChildCount());

        // After a failed load (the container hidden) the next call puts a fresh banner in the old one's place.
        banner.setVisibility(View.GONE);
        BannerAds.loadBannerAds(main, main.binding.getRoot());
        device.run(100);
        // A count of 1 rather than 2 shows the fresh banner replaced the old one instead of being
        // added beside it.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        main.finish();
        device.run(100);
        // Finishing the activity takes the banner out of its container.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void closingAScreenShowsThePopupWhenAllowedElseJustCloses() throws Exception {
        MainActivity main = homeWithAds();
        // The popup is ready only because homeWithAds started the SDK and let the ad load.
        assertTrue(AdmobAds.isReadyPopup());
        main.binding.txtMenuFavorite.performClick();
        device.run(100);
        FavoriteActivity favorites = (FavoriteActivity) device.top();
        favorites.finish();
        device.run(100);
        assertTrue(device.dialog() != null);
        // The finish was held back: the ad dialog is up and the favorites screen is not yet
        // finishing.
        assertFalse(favorites.isFinishing());
        // AdmobAds reports the ad done a second after it shows; the screen closes then.
        assertTrue(device.runUntil(() -> device.top() == main, 3000));
        // Close dismisses the dialog, and the dismiss listener reports the ad done through
        // onAdDismissedFullScreenContent.
        device.click("Close");

        // The config asks 30 s between popups: the next screen just closes.
        device.run(1100);
        main.binding.txtMenuFavorite.performClick();
        device.run(100);
        FavoriteActivity again = (FavoriteActivity) device.top();
        again.finish();
        // Only about 1.1 s have passed of the 30 s offset, so the finish goes through at once and
        // no dialog appears.
        assertTrue(again.isFinishing());
        assertEquals(null, device.dialog());
    }

    @Test
    public void openAppAdWaitsForItsOffsetSinceTheLastOne() {
        BaseConfigAds.writeToFile("{\"config_ads\": {\"ads_network\": \"admob\", \"offset_time_show_openapp\": 30}}", context);
        // No open-app time is stored yet, so the first check passes.
        assertTrue(PopupNetworkAds.checkConditionOpenAppAds(context));
        SharedGlobalUtil.setLongValue(context, "TimeLoadOpenAppAds", System.currentTimeMillis() - 10000);
        // 10 s since the last open-app ad is less than the 30 s offset, so it fails; 31 s later
        // passes.
        assertFalse(PopupNetworkAds.checkConditionOpenAppAds(context));
        SharedGlobalUtil.setLongValue(context, "TimeLoadOpenAppAds", System.currentTimeMillis() - 31000);
        assertTrue(PopupNetworkAds.checkConditionOpenAppAds(context));
    }

    @Test
    public void popupWaitsForItsOffsetAndForTheStartDelay() {
        BaseConfigAds.writeToFile("{\"config_ads\": {\"ads_network\": \"admob\", \"offset_time_show_popup\": 20, \"time_start_show_popup\": 60}}", context);
        // No start time yet: only the offset since the last popup counts.
        assertTrue(PopupNetworkAds.checkConditionPopupAds(context));
        PopupNetworkAds.saveTimePopupAds(context);
        // Saving the popup time now leaves 0 s of the 20 s offset.
        assertFalse(PopupNetworkAds.checkConditionPopupAds(context));
        SharedGlobalUtil.setLongValue(context, "TimeLoadPopupAds", System.currentTimeMillis() - 21000);
        // 21 s is past the 20 s offset, so the popup is allowed again.
        assertTrue(PopupNetworkAds.checkConditionPopupAds(context));
        // Just started: the start delay holds the popup back.
        PopupNetworkAds.setTimeStartAppAds();
        assertFalse(PopupNetworkAds.checkConditionPopupAds(context));
    }
}
