/*
 * Robolectric tests of how BaseConfigAds gets its ad config and the country. A good server reply
 * is used and cached. A failed or error reply falls back to the cached file. When the cache has no
 * usable config, the bundled one is used and written back to the file. Before each test the static
 * loaded config is cleared, so every test goes through the request path instead of reusing what an
 * earlier test loaded.
 */
package wall.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.wallpaper.Device;
import com.app.wallpaper.util.MySingleton;
import com.app.wallpaper.util.SharedGlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import wallpaper.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Device device = new Device();
    /**
     * Counts completion callbacks. The country test relies on it reaching 2 across its two calls.
     */
    private final AtomicInteger done = new AtomicInteger();

    @Before
    public void forgetLoadedConfig() throws Exception {
        Field field = BaseConfigAds.class.getDeclaredField("controlAppAds");
        field.setAccessible(true);
        // The field is static, so it is set on null. Without this reset, getControl would return
        // the config from an earlier test.
        field.set(null, null);
    }

    /**
     * Sends the request, waits up to 10 s for its one callback, then reads the popup offset from
     * the config now held in memory.
     */
    private int popupOffsetAfterRequest() {
        BaseConfigAds.requestAPI(context, done::incrementAndGet);
        assertTrue(device.runUntil(() -> done.get() == 1, 10000));
        return BaseConfigAds.getControl(context).getConfig_ads().getOffset_time_show_popup();
    }

    @Test
    public void serverReplyIsUsedAndCached() throws Exception {
        Device.useStubServer();
        assertEquals(20, popupOffsetAfterRequest());
        // The cached text is written compactly, with no space after the colon, which the contains
        // check depends on.
        assertTrue(BaseConfigAds.readFromFile(context).contains("\"offset_time_show_popup\":20"));
    }

    @Test
    public void serverDownGivesTheCachedConfig() {
        // With the server unreachable, the request fails and the cached 45 wins, even with a
        // different ads network in the cache.
        System.setProperty(MySingleton.SERVER_SETTING, Device.DEAD_SERVER);
        BaseConfigAds.writeToFile("{\"config_ads\": {\"ads_network\": \"max\", \"offset_time_show_popup\": 45}}", context);
        assertEquals(45, popupOffsetAfterRequest());
    }

    @Test
    public void anErrorReplyKeepsTheCachedConfigAndAMissingNetworkIsAdmob() throws Exception {
        File data = Files.createTempDirectory("error-reply").toFile();
        Files.writeString(new File(data, "control_ads.json").toPath(), "{\"error\": \"unknown app\"}");
        // Port 0 takes any free port. The data folder holds only a control file that answers with
        // an error object instead of a config.
        StubServer server = new StubServer(data, 0);
        System.setProperty(MySingleton.SERVER_SETTING, server.getUrl());
        BaseConfigAds.writeToFile("{\"config_ads\": {\"offset_time_show_popup\": 45}}", context);
        try {
            assertEquals(45, popupOffsetAfterRequest());
            // The cache has no ads_network, and it reads back as admob.
            assertEquals("admob", BaseConfigAds.getControl(context).getConfig_ads().getAds_network());
        } finally {
            // Stopping in finally frees the port even when an assert fails.
            server.stop();
        }
    }

    @Test
    public void noUsableCacheGivesTheBundledConfig() {
        System.setProperty(MySingleton.SERVER_SETTING, Device.DEAD_SERVER);
        // An empty object has no config_ads, so the cache is not usable and the bundled offset of
        // 30 is used, then cached.
        BaseConfigAds.writeToFile("{}", context);
        assertEquals(30, popupOffsetAfterRequest());
        assertTrue(BaseConfigAds.readFromFile(context).contains("\"offset_time_show_popup\":30"));
    }

    @Test
    public void countryIsAskedOnceAndStored() throws Exception {
        Device.useStubServer();
        BaseConfigAds.getCountry(context, done::incrementAndGet);
        assertTrue(device.runUntil(() -> done.get() == 1, 10000));
        // The stub server's reply is stored under the COUNTRY key.
        assertEquals("US", SharedGlobalUtil.getValue(context, "COUNTRY"));

        // Stored: the next call answers at once, without asking.
        System.setProperty(MySingleton.SERVER_SETTING, Device.DEAD_SERVER);
        BaseConfigAds.getCountry(context, done::incrementAndGet);
        // There is no wait here. The count must already be 2 when the call returns, so the stored
        // country answered at once.
        assertEquals(2, done.get());
    }
}
