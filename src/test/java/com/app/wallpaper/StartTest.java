/*
 * Runs a whole launch against StubServer. The test agrees to the consent dialog, closes the ad
 * dialog that follows on the splash, and then checks the home screen. It expects three category
 * tabs, the catalogue written to the DATA_SERVER cache, and four loaded images in each tab's grid.
 */
package com.app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.wallpaper.ui.home.HomeFragment;
import com.app.wallpaper.ui.home.HomeViewPagerAdapter;
import com.app.wallpaper.ui.home.ImageGridAdapter;
import com.app.wallpaper.util.CacheUtil;
import com.google.android.material.tabs.TabLayout;
import com.vellelix.kingwallpaper.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wall.ads.AdmobAds;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksConsentThenOpensHomeWithTheCatalogue() throws Exception {
        Device device = new Device();
        // Points the app's server setting at StubServer's URL, so the catalogue and images come
        // from its data folder.
        Device.useStubServer();
        device.launcher();
        // Waits up to 20 seconds for the consent dialog.
        assertTrue(device.runUntil(() -> device.dialog() instanceof AlertDialog, 20000));
        device.click("Agree");

        // Consent given: the ad SDK starts, the config's network is admob, and the open-app ad
        // shows on the splash; MainActivity follows when the user closes it.
        assertTrue(device.runUntil(() -> device.dialog() != null, 40000));
        // The consent dialog closed on Agree, so the dialog that has just come up is the ad's. It
        // is given up to 40 seconds.
        assertTrue(AdmobAds.isInitAdmobDone());
        assertTrue(device.top() instanceof SplashActivity);
        // Device.click matches the text ignoring case and acts on the top dialog.
        device.click("Close");
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 5000));
        device.run(500);

        MainActivity main = (MainActivity) device.top();
        // Confirms that the binding's drawerLayout is the view with the drawer_layout ID.
        assertEquals(R.id.drawer_layout, main.binding.drawerLayout.getId());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TabLayout tabs = home.requireView().findViewById(R.id.tabs);
        // The catalogue in StubServer's data gives three categories, and the first tab is
        // Abstract.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Abstract", tabs.getTabAt(0).getText());
        // The fetched catalogue is cached under DATA_SERVER, the same file CatalogueTest reads
        // back when the server is down.
        assertTrue(CacheUtil.readFromFile(main, "DATA_SERVER").contains("\"name\":\"Nature\""));

        // Each tab's grid shows its category's images.
        ViewPager pager = home.requireView().findViewById(R.id.viewPager);
        HomeViewPagerAdapter tabsAdapter = (HomeViewPagerAdapter) pager.getAdapter();
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // Gives the pager time to create the page's fragment and its view before they are
            // read.
            device.run(200);
            // Each tab fragment's root view is its RecyclerView.
            RecyclerView grid = (RecyclerView) tabsAdapter.getItem(tab).requireView();
            ImageGridAdapter images = (ImageGridAdapter) grid.getAdapter();
            // assertSame checks identity, so the grid holds the category's own list rather than a
            // copy.
            assertSame(App.getInstance().getListCategory().get(tab).getList_images(), images.getListImage());
            assertEquals(4, images.getItemCount());
            // Passes once all four cells are laid out and the last cell's image has a drawable,
            // meaning its image has loaded.
            assertTrue(device.runUntil(() -> grid.getChildCount() == 4
                    && ((ImageView) grid.getChildAt(3).findViewById(R.id.imageView)).getDrawable() != null, 10000));
        }
    }
}
