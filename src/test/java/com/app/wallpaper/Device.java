package com.app.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.wallpaper.util.MySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wall.ads.AdmobAds;
import wall.ads.ApplovinAds;
import wall.ads.BaseConfigAds;
import wall.ads.MessGDPR;
import wall.ads.PopupNetworkAds;
import wallpaper.stub.StubServer;

/**
 * Plays the device for the app under Robolectric: the main looper and its clock go on while
 * background threads run, an activity that the app starts is started in turn, and a finished one
 * is destroyed. Every intent that the app starts is kept in {@link #started}.
 */
public class Device {
    /** A server address where nothing answers. */
    public static final String DEAD_SERVER = "http://127.0.0.1:1";
    /**
     * Static: one server for the whole JVM, shared by every test.
     */
    private static StubServer server;

    public final List<Intent> started = new ArrayList<>();
    /**
     * Controllers in start order; the last is the top activity.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();

    /**
     * Robolectric keeps the app's static fields from one test to the next in the same JVM: the ad
     * state starts afresh, as in a new process.
     */
    public Device() {
        try {
            for (Class<?> type : new Class<?>[]{AdmobAds.class, ApplovinAds.class, PopupNetworkAds.class, BaseConfigAds.class, MessGDPR.class}) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static finals can't be reset; LOG_TAG and IS_PRO keep their values.
                    if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                            || field.getName().equals("LOG_TAG") || field.getName().equals("IS_PRO"))
                        continue;
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    // boolean to false, long to 0, String to "" and any other type to null; an int
                    // or another primitive field would make set() throw IllegalArgumentException.
                    field.set(null, kind == boolean.class ? false : kind == long.class ? 0L : kind == String.class ? "" : null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the stand-in server once and points the app's setting at it. */
    public static String useStubServer() throws IOException {
        if (server == null)
            server = new StubServer(new File("stubs/server/data"), 0);
        // Set on every call, so a test that pointed the setting elsewhere gets this server back.
        System.setProperty(MySingleton.SERVER_SETTING, server.getUrl());
        return server.getUrl();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // The previous top is paused and stopped, as when a new activity covers it.
        if (!live.isEmpty())
            live.get(live.size() - 1).pause().stop();
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        live.add(controller);
        return controller.get();
    }

    /** The app's start as far as its home screen, with the stand-in catalogue and consent declined. */
    public MainActivity home() throws IOException {
        useStubServer();
        launcher();
        // Waits for both the dialog and the catalogue, so the categories are loaded before consent
        // is answered.
        if (!runUntil(() -> dialog() != null && !App.getInstance().getListCategory().isEmpty(), 20000))
            throw new AssertionError("No consent dialog");
        click("Decline");
        if (!runUntil(() -> top() instanceof MainActivity, 10000))
            throw new AssertionError("No home screen");
        run(300);
        return (MainActivity) top();
    }

    public Activity launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(SplashActivity.class, intent);
    }

    /** Lets the device run for about ms milliseconds. */
    public void run(long ms) {
        // A condition that never holds: runs for the whole time.
        runUntil(() -> false, ms);
    }

    /** Lets the device run until the condition holds or about ms milliseconds have passed. */
    public boolean runUntil(BooleanSupplier condition, long ms) {
        // Bounded by wall-clock time, while each step also moves the looper's clock 20 ms.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            step();
            if (condition.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            try {
                // A real pause lets background threads, such as network and decoding, progress
                // between steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void step() {
        // Advances the main looper's clock 20 ms and runs what has come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next;
        // Drains every intent the app started since the last step.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
            // Intents without a component or for another package are recorded but not started.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                continue;
            // CLEAR_TASK finishes every live activity first; the loop below destroys them.
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
                for (ActivityController<? extends Activity> controller : live)
                    controller.get().finish();
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Iterates over a copy because entries are removed.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            if (controller.get().isFinishing()) {
                // Only the top was resumed, so only it is paused and stopped before destroy; the
                // one below comes back through restart and resume.
                boolean wasTop = controller == live.get(live.size() - 1);
                live.remove(controller);
                if (wasTop)
                    controller.pause().stop();
                controller.destroy();
                if (wasTop && !live.isEmpty())
                    live.get(live.size() - 1).restart().resume();
            }
        }
        // Runs what the lifecycle calls posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity on top, or null. */
    public Activity top() {
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        // Oldest first; scanned from the end for the latest one still showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing())
                return dialogs.get(i);
        return null;
    }

    /** Clicks the view that shows the text, in the top dialog if one is up, else in the top activity. */
    public void click(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings, ignoring case; only whole-text matches are kept,
        // so "Close" won't pick "Closed".
        views.removeIf(view -> !((TextView) view).getText().toString().equalsIgnoreCase(text));
        if (views.isEmpty())
            throw new AssertionError("Nothing shows " + text + " in " + (dialog != null ? dialog : top()));
        // The first match in view-tree order.
        views.get(0).performClick();
        // One step, so the click's effects, such as a new activity or a dismissed dialog, are
        // handled before returning.
        step();
    }

    /** Saves what the screen shows, the top activity's window and any dialog over it, as a PNG. */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        // Needs a laid-out window: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            // Dims the activity with black at alpha 0x99, 153/255 or 60%.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 720×1280 screen and a 600×400 dialog give the offset (60,
            // 440).
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // target/ may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
