package com.app.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the launcher activity as a device would, against the stand-in
 * server, until the app waits for the user or shows the home screen; then saves a picture of the
 * screen as target/start-screen.png and prints which screen is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device();
        // Points the setting at the server before the launcher runs, so the first request goes
        // there.
        System.out.println("Stand-in server: " + Device.useStubServer());
        device.launcher();
        // Stops at the first of a dialog being up or home with the catalogue loaded, 60 s at most;
        // it goes on either way.
        device.runUntil(() -> device.dialog() != null
                || device.top() instanceof MainActivity && !App.getInstance().getListCategory().isEmpty(), 60000);
        // Another second for layout and image loads before the picture.
        device.run(1000);
        File picture = new File("target/start-screen.png");
        device.screenshot(picture);
        Activity top = device.top();
        Dialog dialog = device.dialog();
        String screen = top.getClass().getSimpleName();
        if (dialog != null) {
            // AlertDialog's message view; other dialogs give null, and then only the class name is
            // printed.
            TextView title = dialog.findViewById(android.R.id.message);
            screen += " with a dialog" + (title != null ? ": " + title.getText() : "");
        } else if (top instanceof MainActivity) {
            screen += " (home screen, " + App.getInstance().getListCategory().size() + " categories)";
        }
        System.out.println("Screen up: " + screen);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
