/*
 * Robolectric tests showing that the category catalogue comes from the DATA_SERVER cache file when
 * the server can't be reached. This holds both on a launch through the splash and when
 * MainActivity resets itself through the splash. The @Before method writes the cached catalogue
 * before each test, and a fresh Device resets the ad state for that test.
 */
package com.app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.wallpaper.util.CacheUtil;
import com.app.wallpaper.util.MySingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Two categories: Cached with one image whose sizes are s, m and l, and Second with no images.
     * The tests check the count of 2, the name and the medium URL "m".
     */
    private static final String CACHED = "[{\"name\":\"Cached\",\"list_images\":[{\"small\":\"s\",\"medium\":\"m\",\"large\":\"l\"}]},"
            + "{\"name\":\"Second\",\"list_images\":[]}]";

    private final Device device = new Device();

    @Before
    public void cacheCatalogue() {
        CacheUtil.writeToFile(RuntimeEnvironment.getApplication(), "DATA_SERVER", CACHED);
    }

    @Test
    public void serverDownGivesTheCachedCategories() {
        // With the server unreachable, the cache is the only source the categories can come from.
        System.setProperty(MySingleton.SERVER_SETTING, Device.DEAD_SERVER);
        device.launcher();
        assertTrue(device.runUntil(() -> App.getInstance().getListCategory().size() == 2, 10000));
        assertEquals("Cached", App.getInstance().getListCategory().get(0).getName());
        assertEquals("m", App.getInstance().getListCategory().get(0).getList_images().get(0).getMedium());
    }

    @Test
    public void restartGoesThroughTheSplashToHomeWithTheCachedCategories() {
        System.setProperty(MySingleton.SERVER_SETTING, Device.DEAD_SERVER);
        MainActivity main = device.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The reset is expected to finish main and start SplashActivity with MainActivityNow set
        // to true, as the asserts below check.
        MainActivity.resetMainActivity(main);
        // Passes once a MainActivity other than main is on top, meaning the splash has handed over
        // to a new home screen.
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity && device.top() != main, 5000));
        assertTrue(main.isFinishing());
        // Device records each started intent in order, so the first one is the reset's intent to
        // the splash.
        Intent splash = device.started.get(0);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("MainActivityNow", false));
        assertEquals(2, App.getInstance().getListCategory().size());
        assertEquals("Second", App.getInstance().getListCategory().get(1).getName());

        // A cache that can't be read: home all the same, with the categories already held.
        CacheUtil.writeToFile(RuntimeEnvironment.getApplication(), "DATA_SERVER", "not a catalogue");
        // The top activity is now the MainActivity that followed the first reset.
        MainActivity second = (MainActivity) device.top();
        MainActivity.resetMainActivity(second);
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity && device.top() != second, 5000));
        // The unreadable cache doesn't clear the two categories read earlier.
        assertEquals(2, App.getInstance().getListCategory().size());
    }
}
