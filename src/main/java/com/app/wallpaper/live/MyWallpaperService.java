/*
 * Runs a live wallpaper that loops through 150 numbered PNG frames drawn over a background image,
 * with clocks layered between them. The engine keeps a frame index and reposts draw through a
 * Handler every frameDuration milliseconds. Only a window of frames is kept in the wallpaper
 * object's map: threads evict the 30-frame chunk already shown and start chains of asynchronous
 * loads for the next ones. The frame delay grows as fewer frames are buffered. After onCreate,
 * onSurfaceChanged and onVisibilityChanged both start the loop through startActionLive.
 */
package com.app.wallpaper.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.LiveWallpaperObj;
import com.app.wallpaper.util.BitmapListener;
import com.app.wallpaper.util.CacheUtil;

import org.json.JSONObject;

public class MyWallpaperService extends WallpaperService {

    private GIFWallpaperEngine engine;

    @Override
    public Engine onCreateEngine() {
        this.engine = new GIFWallpaperEngine();
        return engine;
    }


    /**
     * The tests are strict, so a width of 1440 gives "/high/", 1080 gives "/medium/", and 800 or
     * less gives "/small/".
     */
    public static String getTypeScreen(int width) {
        String typeScreen = "";

        if (width > 1200)
            typeScreen = "/high/";
        else if (width > 800)
            typeScreen = "/medium/";
        else
            typeScreen = "/small/";

        return typeScreen;
    }


    public class GIFWallpaperEngine extends Engine {
        /**
         * Delay between frames in milliseconds; autoClearAndAdd retunes it from how many frames
         * are buffered.
         */
        private int frameDuration = 25;//50 = 20frame
        private SurfaceHolder holder;
        private boolean visible;

        private Handler handler;
        /**
         * Index of the next frame to show, from 0 to 149; it also picks which chunk is evicted and
         * which is loaded.
         */
        private int count = 0;


        private int width, height;
        private LiveWallpaperObj obj;
        private String typeScreen;
        private String folderImage;
        private long timeCallReloadFromFirst;
        /**
         * Keeps startActionLive from posting a second draw loop while one is already running.
         */
        private boolean isRunning;

        public GIFWallpaperEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.holder = surfaceHolder;
            handler = new Handler();

            // A preview shows the app's preview object. Setting the wallpaper promotes that object
            // to the live one and saves its background URL and effect folder to a cache file.
            if (isPreview()) {
                obj = App.getInstance().getPreviewLiveWallpaperObj();
            } else {
                LiveWallpaperObj previewLiveWallpaperObj = App.getInstance().getPreviewLiveWallpaperObj();
                previewLiveWallpaperObj.setSetLive(true);
                App.getInstance().setLiveWallpaperObj(previewLiveWallpaperObj);
                try {
                    if (!TextUtils.isEmpty(previewLiveWallpaperObj.getBg_url()) &&
                            !TextUtils.isEmpty(previewLiveWallpaperObj.getFolder_effect())) {
                        //Cache Live Wallpaper
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("bg_url", previewLiveWallpaperObj.getBg_url());
                        jsonObject.put("folder_effect", previewLiveWallpaperObj.getFolder_effect());
                        CacheUtil.writeToFile(MyWallpaperService.this, "cache_live_wallpaper", jsonObject.toString());
                    }
                } catch (Exception e) {

                }


                App.getInstance().clearPreviewLiveWallpaperObj();

                Log.w("XXX onCreate", "SetLive   " + true);
                obj = App.getInstance().getLiveWallpaperObj();
                obj.setSetLive(true);

                // When the live object lacks the URL or folder, both are restored from the cache
                // file written by an earlier set; any read or parse failure leaves the object
                // unchanged.
                try {
                    if (TextUtils.isEmpty(obj.getBg_url()) || TextUtils.isEmpty(obj.getFolder_effect())) {
                        String str = CacheUtil.readFromFile(MyWallpaperService.this, "cache_live_wallpaper");
                        Log.w("XXX Cache", str);
                        JSONObject jsonObject = new JSONObject(str);

                        if (jsonObject.has("bg_url") && jsonObject.has("folder_effect")) {
                            obj.setBg_url(jsonObject.getString("bg_url"));
                            obj.setFolder_effect(jsonObject.getString("folder_effect"));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * @param min   Position min start load in cycle
         * @param max   Position max stop load in cycle
         */
        private void loadListBitmap(LiveWallpaperObj obj, final int index, final int min, final int max) {
            // Frames from index to max-1 load one after another: each result is stored under its
            // index and then requests the next, so loadListBitmap(obj, 30, 30, 60) fills keys
            // 30–59. The chain stops early once the engine is hidden.
            if (index >= max) return;

            String pathFrameLive = folderImage + index + ".png";
            BitmapListener listener = new BitmapListener() {
                @Override
                public void onResult(Bitmap bitmap) {
                    obj.getMapBitmapLive().put(index, bitmap);
                    if (visible)
                        loadListBitmap(obj, index + 1, min, max);
                }
            };
            // Frames are decoded at half the surface size, and draw stretches them back to full
            // size.
            App.getInstance().loadImageBitmap(pathFrameLive, width / 2, height / 2, listener);
        }

        private void draw() {
            if (!visible) return;
            isRunning = true;

            if (width > 0) {

                // Until the background has loaded, no frame is drawn and count does not advance,
                // but the loop keeps reposting.
                if (obj.getBg() != null) {
                    Bitmap bitmap = obj.getMapBitmapLive().get(count);
                    // The index advances even when the frame isn't loaded yet, so missing frames
                    // are skipped rather than waited for.
                    count++;
                    if (count >= 150) count = 0;


                    if (bitmap != null) {
                        Canvas canvas = holder.lockCanvas();
                        // The layers go background, analog clock, digital clock, then the frame on
                        // top, so the clocks show only where the frame is transparent.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        Rect rect = new Rect(0, 0, width, height);
                        canvas.drawBitmap(obj.getBg(), null, rect, null);

                        drawClockKimDongHo(canvas);
                        drawClockDigital(canvas);
                        canvas.drawBitmap(bitmap, null, rect, null);
                        holder.unlockCanvasAndPost(canvas);
                    }
                    // At each chunk boundary (0, 30, 60, 90, 120), the chunk behind is evicted and
                    // the next is loaded. Between boundaries, a buffer under 22 frames triggers a
                    // throttled reload around the current chunk.
                    if (count % 30 == 0) {
                        new ThreadAutoClearAndAdd(count).start();
                    } else if (obj.getMapBitmapLive().size() < 22) {
                        forceClearAndAdd();
                    }
                }
            }
            // Removing first keeps only one draw callback pending.
            handler.removeCallbacks(drawGIF);
            handler.postDelayed(drawGIF, frameDuration);
        }

        public class ThreadAutoClearAndAdd extends Thread {
            int count;
            /**
             * When true, the run skips if another throttled run started within 100 ms, judged by
             * the engine-wide timeAutoClearAndAdd.
             */
            boolean dieuKienTime = false;
            /**
             * How many frames past the chunk start to load; forceClearAndAdd passes 60, which
             * loads two chunks ahead.
             */
            int addMaxCount = 30;

            public ThreadAutoClearAndAdd(int count) {
                this.count = count;
            }

            public ThreadAutoClearAndAdd(int count, int addMaxCount) {
                this.count = count;
                this.addMaxCount = addMaxCount;
            }

            public ThreadAutoClearAndAdd(int count, boolean dieuKienTime) {
                this.count = count;
                this.dieuKienTime = dieuKienTime;
            }

            public ThreadAutoClearAndAdd(int count, int addMaxCount, boolean dieuKienTime) {
                this.count = count;
                this.dieuKienTime = dieuKienTime;
                this.addMaxCount = addMaxCount;
            }

            @Override
            public void run() {
                if (dieuKienTime) {
                    long time = System.currentTimeMillis();
                    if (Math.abs(time - timeAutoClearAndAdd) < 100) return;
                    timeAutoClearAndAdd = time;
                }
                autoClearAndAdd(obj, count);
            }

            private void autoClearAndAdd(LiveWallpaperObj obj, final int count) {
                // The size is taken before eviction; zero means nothing is buffered, so loading
                // starts from the current chunk instead of ahead of it.
                int size = obj.getMapBitmapLive().size();
                // At 0, the last chunk 120–149 is dropped and frames from 30 are loaded: 30–59 by
                // default, or 30–89 with addMaxCount 60. An empty map restarts from frame 0
                // through reloadFromFirst.
                if (count == 0) {
                    for (int key = 120; key < 150; key++) {
                        Bitmap bitmap = obj.getMapBitmapLive().get(key);
                        if (bitmap != null) {
                            obj.getMapBitmapLive().remove(key);
                        }
                    }
                    // Recomputed so the loads use the object's current effect folder and
                    // screen-size subfolder.
                    folderImage = obj.getFolder_effect() + typeScreen;
                    if (size == 0)
                        reloadFromFirst();
                    else
                        loadListBitmap(obj, 30, 30, 30 + addMaxCount);
                }


                // The later boundaries follow the same pattern: drop the previous 30 frames and
                // load from the chunk after the current one. At 60, for example, keys 30–59 go and
                // 90–119 (or 90–149) load.
                if (count == 30) {
                    for (int key = 0; key < 30; key++) {
                        Bitmap bitmap = obj.getMapBitmapLive().get(key);
                        if (bitmap != null) {
                            obj.getMapBitmapLive().remove(key);
                        }
                    }

                    folderImage = obj.getFolder_effect() + typeScreen;
                    if (size == 0)
                        loadListBitmap(obj, count, count, 90);
                    else
                        loadListBitmap(obj, 60, 60, 60 + addMaxCount);
                }

                if (count == 60) {
                    for (int key = 30; key < 60; key++) {
                        Bitmap bitmap = obj.getMapBitmapLive().get(key);
                        if (bitmap != null) {
                            obj.getMapBitmapLive().remove(key);
                        }
                    }

                    folderImage = obj.getFolder_effect() + typeScreen;
                    if (size == 0)
                        loadListBitmap(obj, count, count, 120);
                    else
                        loadListBitmap(obj, 90, 90, 90 + addMaxCount);
                }

                if (count == 90) {
                    for (int key = 60; key < 90; key++) {
                        Bitmap bitmap = obj.getMapBitmapLive().get(key);
                        if (bitmap != null) {
                            obj.getMapBitmapLive().remove(key);
                        }
                    }

                    folderImage = obj.getFolder_effect() + typeScreen;
                    if (size == 0)
                        loadListBitmap(obj, count, count, 150);
                    else {
                        // At 90 the chunk ahead is the last one, 120–149, so a larger window wraps
                        // around to load 0–29 as well.
                        loadListBitmap(obj, 120, 120, 150);
                        if (addMaxCount > 30)
                            loadListBitmap(obj, 0, 0, 30);
                    }
                }

                if (count == 120) {
                    for (int key = 90; key < 120; key++) {
                        Bitmap bitmap = obj.getMapBitmapLive().get(key);
                        if (bitmap != null) {
                            obj.getMapBitmapLive().remove(key);
                        }
                    }

                    folderImage = obj.getFolder_effect() + typeScreen;
                    // An empty map at 120 loads the rest of the loop and its start as two chains
                    // running side by side.
                    if (size == 0) {
                        loadListBitmap(obj, count, count, 150);
                        loadListBitmap(obj, 0, 0, 30);
                    } else {
                        loadListBitmap(obj, 0, 0, addMaxCount);
                    }
                }


                // Fewer buffered frames mean a longer delay: 23 or more frames give 25 ms, 20 give
                // 50 ms, 10 give 125 ms, and 9 or fewer give 150 ms.
                int size2 = obj.getMapBitmapLive().size();
                if (size2 > 22)
                    frameDuration = 25;//50 = 20frame
                else if (size2 > 18)
                    frameDuration = 50;//50 = 20frame
                else if (size2 > 15)
                    frameDuration = 75;//50 = 20frame
                else if (size2 > 12)
                    frameDuration = 100;//50 = 20frame
                else if (size2 > 9)
                    frameDuration = 125;//50 = 20frame
                else
                    frameDuration = 150;//50 = 20frame
                Log.e("XXX", "SIZE" + "   " + size2);
            }
        }

        /**
         * Start time of the last throttled ThreadAutoClearAndAdd run, shared by all such threads.
         */
        private long timeAutoClearAndAdd;

        /**
         * Rounds count down to its chunk start and loads two chunks ahead with throttling; at
         * count 47 it evicts 0–29 and loads 60–119.
         */
        private void forceClearAndAdd() {
            if (count < 30) {
                new ThreadAutoClearAndAdd(0, 60, true).start();
            } else if (count < 60) {
                new ThreadAutoClearAndAdd(30, 60, true).start();
            } else if (count < 90) {
                new ThreadAutoClearAndAdd(60, 60, true).start();
            } else if (count < 120) {
                new ThreadAutoClearAndAdd(90, 60, true).start();
            } else if (count < 150) {
                new ThreadAutoClearAndAdd(120, 60, true).start();
            }
        }

        private Runnable drawGIF = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };

        private void drawClockKimDongHo(Canvas canvas) {
            // The analog clock is drawn only for effect folders whose name contains "Buibay".
            if (!obj.getFolder_effect().contains("Buibay")) return;
            // The clock is re-rendered only on odd indexes, so even frames reuse the previous
            // bitmap.
            if (count % 2 == 1) {
                obj.getClockKimDongHo().init();
            }

            Bitmap bitmap = obj.getClockKimDongHo().getBitmap();

            int width = obj.getClockKimDongHo().getSizeClock();
            int height = obj.getClockKimDongHo().getSizeClock();

            // Centers the clock square on the surface; on a 1080×1920 surface the 800 square spans
            // 140,560 to 940,1360.
            int left = GIFWallpaperEngine.this.width / 2 - width / 2;
            int top = GIFWallpaperEngine.this.height / 2 - height / 2;
            int right = left + width;
            int bottom = top + height;

            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        private void drawClockDigital(Canvas canvas) {

            // The digital clock is rendered every frame into a 1000×600 box. The box is centered
            // horizontally, with its top 500 pixels above the surface center; at 1080×1920 it
            // spans 40,460 to 1040,1060.
            obj.getClockDigitalDongHo().init();

            Bitmap bitmap = obj.getClockDigitalDongHo().getBitmap();

            int width = 1000;
            int height = 600;

            int left = GIFWallpaperEngine.this.width / 2 - 500;
            int top = GIFWallpaperEngine.this.height / 2 - 500;
            int right = left + width;
            int bottom = top + height;

            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawBitmap(bitmap, null, rect, null);
        }

        private void reloadFromFirst() {
            long time = System.currentTimeMillis();
            // Calls within 500 ms of the last one are ignored, so several triggers close together
            // start only one chain for frames 0–89.
            if (Math.abs(time - timeCallReloadFromFirst) > 500) {
                Log.e("XXX Screeen", width + "   " + height);
                timeCallReloadFromFirst = time;
                count = 0;
                loadListBitmap(obj, 0, 0, 90);
            }
        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;

            // Hiding cancels the draw loop and clears isRunning; pending load chains also stop,
            // because their callbacks check visible.
            if (this.visible) {

                Log.w("XXX START", "SIZE" + "   " + obj.getMapBitmapLive().size() + "    " + count);
                startActionLive();
            } else {
                handler.removeCallbacks(drawGIF);
                handler.removeCallbacksAndMessages(null);
                isRunning = false;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size is stored before the background and frames are requested, since both decode
            // at sizes derived from it.
            this.width = width;
            this.height = height;

            super.onSurfaceChanged(holder, format, width, height);

            typeScreen = MyWallpaperService.getTypeScreen(width);
            folderImage = obj.getFolder_effect() + typeScreen;

            checkBitmapBG();

            startActionLive();
        }

        private void startActionLive() {
            // Both onSurfaceChanged and onVisibilityChanged call this; the flag keeps a second
            // loop from being posted.
            if (isRunning) return;
            isRunning = true;

            // For the set wallpaper, the object is fetched again from the app when it is marked
            // live, so a replaced live object is the one drawn.
            if (!isPreview())
                if (App.getInstance().getLiveWallpaperObj().isSetLive()) {
                    obj = App.getInstance().getLiveWallpaperObj();
                    folderImage = obj.getFolder_effect() + typeScreen;
                }
            checkBitmapBG();

            Log.w("XXX START", "count" + "   " + count);
            // A fresh start loads frames 0–89; a resumed one loads around the current index.
            if (count == 0) {
                reloadFromFirst();
            } else {
                forceClearAndAdd();
            }
            // The first frame is drawn after 100 ms; after that, draw posts each next frame
            // itself.
            handler.postDelayed(drawGIF, 100);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            try {
                handler.removeCallbacks(drawGIF);
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loop is stopped, so a new surface starts it again.
            isRunning = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            this.destroyCode();
        }

        /**
         * The background is loaded once at surface size and kept on the object; until it arrives,
         * draw shows nothing.
         */
        private void checkBitmapBG() {
            if (obj.getBg() == null) {
                if (!TextUtils.isEmpty(obj.getBg_url())) {
                    App.getInstance().loadImageBitmap(obj.getBg_url(), width, height, new BitmapListener() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            obj.setBg(bitmap);
                        }
                    });
                }
            }
        }

        public void destroyCode() {
            this.visible = false;
            try {
                handler.removeCallbacks(drawGIF);
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a preview engine clears the app's preview object.
            if (isPreview()) {
                App.getInstance().clearPreviewLiveWallpaperObj();
            }
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Returns the engine from the latest onCreateEngine call, or null before the first one.
     */
    public GIFWallpaperEngine getEngine() {
        return engine;
    }

}
