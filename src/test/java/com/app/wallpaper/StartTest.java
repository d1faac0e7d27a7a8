package com.app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.app.wallpaper.ui.home.HomeFragment;
import com.vellelix.kingwallpaper.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherAsksConsentThenOpensHome() throws Exception {
        Device device = new Device();
        Device.useStubServer();
        device.launcher();
        assertTrue(device.runUntil(() -> device.dialog() instanceof AlertDialog, 20000));
        device.click("Agree");

        // The open-app test ad, if one shows, is closed as a user would.
        device.runUntil(() -> device.top() instanceof MainActivity || device.dialog() != null, 40000);
        if (device.dialog() != null)
            device.click("Close");
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 30000));
        device.run(500);

        MainActivity main = (MainActivity) device.top();
        assertEquals(R.id.drawer_layout, main.binding.drawerLayout.getId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
