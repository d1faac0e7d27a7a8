/*
 * Robolectric tests of the home screen, driven through MainActivity and its view binding. Each
 * test gets the activity from a Device helper, clicks drawer entries or grid cells, then checks
 * the pager position, colours, saved settings, started intents or adapter counts. The private
 * helpers walk from the activity to the HomeFragment in content_frame, then to its ViewPager and
 * the RecyclerView each tab page supplies, so assertions read live views. The tests expect the
 * first tab's grid to hold four images.
 */
package com.app.wallpaper.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.wallpaper.App;
import com.app.wallpaper.Device;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.ui.preview.FavoriteActivity;
import com.app.wallpaper.ui.preview.ViewImageActivity;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.google.android.material.tabs.TabLayout;
import com.vellelix.kingwallpaper.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new HomeTest for each test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    /**
     * The cast only works for a background set as a plain colour; any other drawable throws
     * ClassCastException and fails the test.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The fragment is found by its container id, so this returns whatever fills content_frame; the
     * cast fails if another screen is shown there.
     */
    private HomeFragment homeFragment(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Each tab page's root view is cast to RecyclerView, and requireView throws
     * IllegalStateException if that page's view has not been created yet.
     */
    private RecyclerView grid(MainActivity main, int tab) {
        ViewPager pager = homeFragment(main).requireView().findViewById(R.id.viewPager);
        return (RecyclerView) ((HomeViewPagerAdapter) pager.getAdapter()).getItem(tab).requireView();
    }

    @Test
    public void drawerCategoryShowsItsTab() throws Exception {
        MainActivity main = device.home();
        // Only the position matters here: drawer item 2 must select pager page 2, so drawer order
        // and tab order must line up.
        main.binding.listCategoryLeft.performItemClick(null, 2, 0);
        device.run(700);
        ViewPager pager = homeFragment(main).requireView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void themeSwitchAlternatesIsSavedAndRecolours() throws Exception {
        MainActivity main = device.home();
        // The first start defaults to dark mode.
        assertTrue(App.getInstance().isDarkMode());
        // The choice is stored as the string "1" or "0" under the key DarkTheme, not as a boolean.
        assertEquals("1", SharedGlobalUtil.getValue(main, "DarkTheme"));
        assertEquals(Color.BLACK, main.getWindow().getStatusBarColor());

        // One click flips the theme in App and in storage, and the switch widget must follow, so
        // text and switch stay in step.
        main.binding.txtSettingTheme.performClick();
        assertFalse(App.getInstance().isDarkMode());
        assertEquals("0", SharedGlobalUtil.getValue(main, "DarkTheme"));
        assertFalse(main.binding.switchThemeDark.isChecked());
        assertEquals(main.getColor(R.color.bgMenuLeft_Light), background(main.binding.leftDrawer));
        assertEquals(Color.WHITE, background(main.binding.appBarLayout));
        TabLayout tabs = homeFragment(main).requireView().findViewById(R.id.tabs);
        assertEquals(Color.WHITE, background(tabs));
        // The selected tab's white label sits on the filled indicator, not on the white bar.
        assertEquals(Color.WHITE, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(TabLayout.INDICATOR_GRAVITY_STRETCH, tabs.getTabIndicatorGravity());
        assertEquals(Color.WHITE, background(grid(main, 0)));
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());
        assertEquals(Color.WHITE, main.getWindow().getNavigationBarColor());

        // What the next start reads.
        App.getInstance().onCreate();
        // Re-running App.onCreate reloads the saved choice, so light mode must survive instead of
        // falling back to the dark default.
        assertFalse(App.getInstance().isDarkMode());

        // A second click returns to dark, proving the setting alternates, and the same tab 0 grid
        // is recoloured in place.
        main.binding.txtSettingTheme.performClick();
        assertTrue(App.getInstance().isDarkMode());
        assertEquals(Color.BLACK, background(main.binding.appBarLayout));
        assertEquals(Color.BLACK, background(grid(main, 0)));
        assertEquals(Color.BLACK, main.getWindow().getStatusBarColor());
    }

    @Test
    public void drawerLinksOpenTheirPages() throws Exception {
        MainActivity main = device.home();
        main.binding.txtMoreApp.performClick();
        main.binding.txtLinkRate.performClick();
        main.binding.txtLinkPolicy.performClick();
        main.binding.txtShareApp.performClick();
        device.run(700);
        List<String> views = new ArrayList<>();
        Intent share = null;
        // ACTION_VIEW intents, in start order, collect their URIs; the last ACTION_SEND one is
        // kept as the share.
        for (Intent intent : device.started) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()))
                views.add(intent.getDataString());
            if (Intent.ACTION_SEND.equals(intent.getAction()))
                share = intent;
        }
        // Three links open a page by URI, so index 1 is the rate link, which must reach the store
        // details page for this package.
        assertEquals(3, views.size());
        assertTrue(views.get(1).endsWith("details?id=" + main.getPackageName()));
        // If no share intent was started, share is still null and this throws, failing the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void favouritesOpenFromTheDrawerAndALowDeviceReleasesPausedGrids() throws Exception {
        MainActivity main = device.home();
        // The release checked below is expected only on a low device, so the test environment must
        // count as one.
        assertTrue(App.getInstance().isLowDevice());
        RecyclerView grid = grid(main, 0);
        assertEquals(4, grid.getAdapter().getItemCount());

        main.binding.txtMenuFavorite.performClick();
        device.run(200);
        assertTrue(device.top() instanceof FavoriteActivity);
        // While FavoriteActivity covers home, the paused grid is emptied to zero items.
        assertEquals(0, grid.getAdapter().getItemCount());

        device.top().finish();
        device.runUntil(() -> device.top() == main, 3000);
        // Back on top, the same grid object is refilled to its four items.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void gridTapOpensTheViewerAtThatImage() throws Exception {
        MainActivity main = device.home();
        RecyclerView grid = grid(main, 1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so cell 2
        // of tab 1 must already be bound.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        device.run(200);
        Intent viewer = device.started.get(device.started.size() - 1);
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The tapped index travels as KEY_SELECT, while the image list is handed over through App
        // as the very same object as category 1's images.
        assertEquals(2, viewer.getIntExtra(ViewImageActivity.KEY_SELECT, -1));
        assertSame(App.getInstance().getListCategory().get(1).getList_images(), App.getInstance().getListImageSelect());
    }
}
