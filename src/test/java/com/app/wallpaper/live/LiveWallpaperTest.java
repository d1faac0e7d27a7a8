/*
 * Robolectric tests for the live wallpapers. They cover SetWallpaperActivity staging a demo and
 * committing it on a chooser result, and MyWallpaperService taking over the preview or restoring
 * from the cache and then drawing frames. They also cover BaDeWallpaperService drawing its layers
 * and shifting them on a drag, and the analog and digital clocks drawing the current time. Engines
 * draw into a HostSurface backed by a bitmap. hostAs sets the preview flag the engine reads, and
 * assertions sample pixels with a tolerance. Device steps the looper and records started intents,
 * and chooser() reads those intents.
 */
package com.app.wallpaper.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.app.wallpaper.App;
import com.app.wallpaper.Device;
import com.app.wallpaper.obj.LiveWallpaperObj;
import com.app.wallpaper.util.CacheUtil;
import com.app.wallpaper.util.SharedGlobalUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
    private static final String ASSETS = "file:///android_asset/";
    /**
     * The colours the test looks for along each hand of the analog clock.
     */
    private static final int HOUR_HAND = 0x1565C0, MINUTE_HAND = 0x2E7D32, SECOND_HAND = 0xC62828;

    /**
     * A new Device per test instance resets the ad classes' static state.
     */
    private final Device device = new Device();
    private final App app = (App) RuntimeEnvironment.getApplication();

    /** The host's surface: its canvas draws into a bitmap. */
    static class HostSurface implements SurfaceHolder {
        /**
         * The engine's frames end up in this bitmap.
         */
        final Bitmap bitmap;
        /**
         * Counts calls to unlockCanvasAndPost, meaning the frames the engine has finished.
         */
        int posts;

        HostSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        /**
         * Each lock returns a new Canvas over the same bitmap, so what was drawn stays and later
         * frames paint over it.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { posts++; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }

    /** What the wallpaper host sets up around an engine: whether it is a preview. */
    private static void hostAs(WallpaperService.Engine engine, boolean preview) throws Exception {
        // Unsafe.allocateInstance creates the wrapper without running its constructor, so only
        // mIsPreview is set on it. Attached as the engine's mIWallpaperEngine, it is where the
        // engine's isPreview() reads its answer.
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Class<?> wrapperType = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperType);
        Field isPreview = wrapperType.getDeclaredField("mIsPreview");
        isPreview.setAccessible(true);
        isPreview.set(wrapper, preview);
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, wrapper);
    }

    private static boolean shows(Bitmap bitmap, int rgb) {
        // Reads every pixel and returns on the first one that is near the colour.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels)
            if (near(pixel, rgb))
                return true;
        return false;
    }

    private static boolean near(int pixel, int rgb) {
        // A pixel matches when it is opaque and each channel differs by less than 20, which allows
        // for smoothing. For example, 0x40A050 against 0x43A047 differs by 3, 0 and 9, so it
        // matches.
        return Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(rgb)) < 20
                && Math.abs(Color.green(pixel) - Color.green(rgb)) < 20 && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 20;
    }

    private Intent chooser() {
        // Searches from the newest intent and removes the match, so a later call finds the next
        // chooser. Returns null when there is none.
        for (int i = device.started.size() - 1; i >= 0; i--)
            if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(device.started.get(i).getAction()))
                return device.started.remove(i);
        return null;
    }

    private static String service(Intent chooser) {
        // The class of the wallpaper service that the chooser offers.
        return ((ComponentName) chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName();
    }

    @Test
    public void testScreenStagesEachDemoAndResultOkCommitsIt() throws Exception {
        SetWallpaperActivity activity = device.start(SetWallpaperActivity.class, new Intent(app, SetWallpaperActivity.class));
        // The key for Leaf's frame folder at this screen width. The activity stores 1 under it
        // once the frames are preloaded.
        String folder = ASSETS + "Leaf" + MyWallpaperService.getTypeScreen(app.widthScreen);
        device.click("Leaf");
        // The first click preloads the frames before asking the chooser, so the test waits up to
        // 60 seconds for the intent.
        assertTrue(device.runUntil(() -> !device.started.isEmpty(), 60000));
        assertEquals(1, SharedGlobalUtil.getLongValue(app, folder));
        Intent chooser = chooser();
        assertEquals(MyWallpaperService.class.getName(), service(chooser));
        // Picking a demo stages it in the preview object while the chooser is open.
        LiveWallpaperObj preview = app.getPreviewLiveWallpaperObj();
        assertEquals(ASSETS + "bg_muathu.jpg", preview.getBg_url());
        assertEquals(ASSETS + "Leaf", preview.getFolder_effect());

        // A cancel changes nothing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertFalse(app.getLiveWallpaperObj().isSetLive());
        assertFalse(CacheUtil.existFile(app, "cache_live_wallpaper"));

        // The second time the frames are preloaded already: the chooser is asked at once.
        device.click("Leaf");
        // No wait is needed here, because the step inside click has already recorded the intent.
        chooser = chooser();
        assertEquals(MyWallpaperService.class.getName(), service(chooser));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        // RESULT_OK promotes the preview object itself to the live one, marks it as set, and
        // caches its JSON. The next assertions check this, and that a new preview object replaces
        // it.
        assertSame(preview, app.getLiveWallpaperObj());
        assertTrue(preview.isSetLive());
        JSONObject cached = new JSONObject(CacheUtil.readFromFile(app, "cache_live_wallpaper"));
        assertEquals(ASSETS + "Leaf", cached.getString("folder_effect"));
        assertEquals(ASSETS + "bg_muathu.jpg", cached.getString("bg_url"));
        assertNotSame(preview, app.getPreviewLiveWallpaperObj());

        // The Clock demo stages the Buibay frames over the bg_gachda background.
        device.click("Clock");
        assertEquals(MyWallpaperService.class.getName(), service(chooser()));
        assertEquals(ASSETS + "bg_gachda.jpg", app.getPreviewLiveWallpaperObj().getBg_url());
        assertEquals(ASSETS + "Buibay", app.getPreviewLiveWallpaperObj().getFolder_effect());
        device.click("Layers");
        // Layers uses BaDeWallpaperService rather than MyWallpaperService.
        assertEquals(BaDeWallpaperService.class.getName(), service(chooser()));
    }

    @Test
    public void liveEngineTakesThePreviewOverAndDrawsFramesBackgroundAndClocks() throws Exception {
        // The preview object is staged directly, without going through the activity.
        LiveWallpaperObj preview = app.getPreviewLiveWallpaperObj();
        preview.setBg_url(ASSETS + "bg_gachda.jpg");
        preview.setFolder_effect(ASSETS + "Buibay");
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        // Not a preview, so onCreate adopts the staged preview as the live wallpaper, marks it as
        // set, and caches it.
        hostAs(engine, false);
        HostSurface surface = new HostSurface(1080, 1920);
        engine.onCreate(surface);
        assertSame(preview, app.getLiveWallpaperObj());
        assertTrue(preview.isSetLive());
        assertEquals(ASSETS + "Buibay", new JSONObject(CacheUtil.readFromFile(app, "cache_live_wallpaper")).getString("folder_effect"));

        // The size comes first and visibility second, because drawing starts once the engine is
        // visible.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        // 1080 px wide: the medium frames (green placeholders), over the background, with both clocks.
        assertTrue(device.runUntil(() -> surface.posts > 0 && shows(surface.bitmap, 0x43A047)
                && shows(surface.bitmap, HOUR_HAND) && shows(surface.bitmap, Color.WHITE), 30000));
        // The corner pixel shows the background colour.
        assertTrue(near(surface.bitmap.getPixel(5, 5), 0x8B3A3A));
        // Hiding the engine stops its drawing before the state below is changed.
        engine.onVisibilityChanged(false);

        // Hidden right after the last frame; Leaf is set meanwhile: shown again, it loads Leaf's frames.
        field(engine, "count").setInt(engine, 0);
        // Another wallpaper is made live from outside the engine, as the activity's OK result
        // does.
        LiveWallpaperObj leaf = new LiveWallpaperObj(app);
        leaf.setBg_url(ASSETS + "bg_muathu.jpg");
        leaf.setFolder_effect(ASSETS + "Leaf");
        leaf.setSetLive(true);
        app.setLiveWallpaperObj(leaf);
        engine.onVisibilityChanged(true);
        // For 1080 px, the engine reads the medium frames of the new live folder.
        assertEquals(ASSETS + "Leaf/medium/", get(engine, "folderImage"));
        engine.onVisibilityChanged(false);
    }

    @Test
    public void liveEngineRestoresFromTheCacheAndLoadsFramesForItsSize() throws Exception {
        // The cache holds only the background URL and the effect folder.
        CacheUtil.writeToFile(app, "cache_live_wallpaper",
                "{\"bg_url\":\"" + ASSETS + "bg_muathu.jpg\",\"folder_effect\":\"" + ASSETS + "Leaf\"}");
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        hostAs(engine, false);
        HostSurface surface = new HostSurface(600, 1000);
        engine.onCreate(surface);
        // With no preview staged, onCreate restores the live object from the cache file.
        assertEquals(ASSETS + "Leaf", app.getLiveWallpaperObj().getFolder_effect());
        assertEquals(ASSETS + "bg_muathu.jpg", app.getLiveWallpaperObj().getBg_url());

        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 600, 1000);
        engine.onVisibilityChanged(true);
        // 600 px wide: the small frames (red placeholders); no analog clock but for Buibay.
        assertTrue(device.runUntil(() -> surface.posts > 0 && shows(surface.bitmap, 0xE53935), 30000));
        // The corner pixel shows this background's colour.
        assertTrue(near(surface.bitmap.getPixel(5, 5), 0xC06000));
        // Leaf's frames come without the analog clock, so no pixel matches the hour hand.
        assertFalse(shows(surface.bitmap, HOUR_HAND));
        engine.onVisibilityChanged(false);
    }

    @Test
    public void layersDrawOnceLoadedAndADragShiftsThemWithinTwoHundredPixels() throws Exception {
        BaDeWallpaperService.BaDeWallpaperEngine engine = (BaDeWallpaperService.BaDeWallpaperEngine)
                Robolectric.setupService(BaDeWallpaperService.class).onCreateEngine();
        // As a preview, the engine loads its layers into the preview object.
        hostAs(engine, true);
        HostSurface surface = new HostSurface(600, 1000);
        engine.onCreate(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 600, 1000);
        engine.onVisibilityChanged(true);
        assertTrue(device.runUntil(() -> surface.posts > 0, 10000));
        // Once loaded, the preview object holds five layer bitmaps.
        assertEquals(5, app.getPreviewLiveWallpaperObj().getMapBitmapLive().size());
        // The corner pixel shows the colour of the back layer.
        assertTrue(near(surface.bitmap.getPixel(2, 2), 0x1A237E));

        Bitmap before = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 120, 0));
        // The drag moved 300 px right, from 100 to 400, and the shift is capped at 200. The 20 px
        // down stays within the cap.
        assertEquals(200, engine.delta_move.x, 0);
        assertEquals(20, engine.delta_move.y, 0);
        // A move redraws at once, so the bitmap has changed.
        assertFalse(before.sameAs(surface.bitmap));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 120, 0));

        // The next drag goes on from where this one stopped.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A new drag adds to the kept shift: 200 plus a move of −50 gives 150.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -50, 0, 0));
        assertEquals(150, engine.delta_move.x, 0);
    }

    @Test
    public void analogClockDrawsTheHandsAtTheTimesAngles() throws Exception {
        ClockKimDongHo clock = new ClockKimDongHo(app);
        // The clock's own offsets put it near 3:00, where the hour and minute hands stand apart.
        Calendar now = Calendar.getInstance();
        // The offsets bring the shown time near 3:00. At 10:25, for example, the hour offset is −7
        // and the minute offset is −25.
        field(clock, "timeAdd_Gio").set(clock, 3 - now.get(Calendar.HOUR));
        field(clock, "timeAdd_Phut").set(clock, -now.get(Calendar.MINUTE));
        // Each hand is looked for along its angle; while the second hand passes over another, again.
        assertTrue(device.runUntil(() -> {
            // Redraws on each pass. A pass fails while the second hand covers a sample point, so
            // the loop tries again.
            clock.init();
            Calendar time = (Calendar) get(clock, "calendar");
            if (time == null)
                return false;
            float hour = time.get(Calendar.HOUR), minute = time.get(Calendar.MINUTE), second = time.get(Calendar.SECOND);
            // The hour hand turns 30° per hour plus 0.5° per minute, the minute hand 6° per minute
            // plus 0.1° per second, and the second hand 6° per second plus 0.006° per millisecond.
            // At 3:00:20.5 this gives 90°, 2° and 123°.
            return hand(clock, hour * 30 + minute / 2, 150, HOUR_HAND)
                    && hand(clock, minute * 6 + second / 10, 300, MINUTE_HAND)
                    && hand(clock, second * 6 + time.get(Calendar.MILLISECOND) * 0.006f, 350, SECOND_HAND);
        }, 10000));
    }

    private static boolean hand(ClockKimDongHo clock, float degrees, int radius, int color) {
        double angle = Math.toRadians(degrees);
        // Samples the point at the given radius from the bitmap's centre (400, 400), measuring
        // angles clockwise from twelve. For example, 90° at radius 150 gives (550, 400).
        return near(clock.getBitmap().getPixel(400 + (int) (radius * Math.sin(angle)), 400 - (int) (radius * Math.cos(angle))), color);
    }

    /** A calendar that the test sets: the clock's update to the current time reads this time instead. */
    static class SetTime extends GregorianCalendar {
        /**
         * The time in milliseconds that every read of this calendar returns.
         */
        long at;

        void at(int hour, int minute, int second) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            time.set(Calendar.SECOND, second);
            at = time.getTimeInMillis();
        }

        @Override
        public void setTimeInMillis(long millis) {
            // The argument is ignored, so the clock's update to the current time always gets the
            // time set by at.
            super.setTimeInMillis(at);
        }
    }

    private ClockDigitalDongHo digitalClock(SetTime time) throws Exception {
        ClockDigitalDongHo clock = new ClockDigitalDongHo(app);
        // Waits for the digit sheet to load before the clock can draw.
        assertTrue(device.runUntil(() -> get(clock, "numberBitmap") != null, 10000));
        // Replaces the clock's calendar, so it draws the test's time.
        field(clock, "calendar").set(clock, time);
        return clock;
    }

    /** Cell n of the sheet holds a bar 8 + 2n px wide; trimmed, with its margin, 3 px more. */
    private static void showsCells(ClockDigitalDongHo clock, int hour, int minute) {
        // For hour 13, the cell is 8 + 26 + 3 = 37 px wide.
        assertEquals(8 + 2 * hour + 3, ((ImageView) get(clock, "imgHour")).getDrawable().getIntrinsicWidth());
        assertEquals(8 + 2 * minute + 3, ((ImageView) get(clock, "imgMinute")).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void digitalClockDrawsTheHourAndMinuteCellsAndEachNewMinute() throws Exception {
        SetTime time = new SetTime();
        ClockDigitalDongHo clock = digitalClock(time);
        time.at(13, 58, 59);
        clock.init();
        // At 13:58:59, the cells shown are hour 13 and minute 58.
        showsCells(clock, 13, 58);
        // Three seconds later the minute has turned.
        time.at(13, 59, 2);
        clock.init();
        // The minute has moved to 59, so that minute's cell is drawn.
        showsCells(clock, 13, 59);
        // The clock's bitmap contains white pixels, which here are its digits.
        assertTrue(shows(clock.getBitmap(), Color.WHITE));

        // A clock first drawn in minute 0 draws its digits at once.
        clock = digitalClock(time);
        // A new clock whose first draw falls in minute 0.
        time.at(7, 0, 52);
        clock.init();
        showsCells(clock, 7, 0);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (Exception e) {
            // Checked exceptions are wrapped, so this helper can be called inside the
            // BooleanSupplier lambdas.
            throw new RuntimeException(e);
        }
    }
}
