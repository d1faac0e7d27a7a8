/*
 * Supplies a layered live wallpaper: each engine loads five PNG layers from an asset folder one
 * after another, then draws them stacked on the surface. The upper four layers shift by a clamped
 * touch-drag offset, which gives a parallax effect. The wallpaper object comes from App: a preview
 * engine uses App's preview object, while the live engine promotes that preview object to the live
 * one when it is created. Drawing happens on demand, once when loading completes and again on each
 * drag move. It is gated by the visible flag, with the size taken from onSurfaceChanged.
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.LiveWallpaperObj;
import com.app.wallpaper.util.BitmapListener;

public class BaDeWallpaperService extends WallpaperService {
    /**
     * Holds the most recently created engine; each onCreateEngine call replaces it, so with a
     * preview and a live engine both alive, getEngine returns whichever came last.
     */
    private BaDeWallpaperEngine engine;

    @Override
    public Engine onCreateEngine() {
        engine = new BaDeWallpaperEngine();
        return engine;
    }

    /**
     * Picks a folder segment from the screen width in pixels. The bounds are exclusive: 1440 gives
     * /high/, 1080 gives /medium/, and exactly 1200 or 800 drop to the next lower tier.
     */
    public static String getTypeScreen(int screenWidth) {
        String typeScreen;
        if (screenWidth > 1200) {
            typeScreen = "/high/";
        } else if (screenWidth > 800) {
            typeScreen = "/medium/";

        } else {
            typeScreen = "/small/";
        }
        return typeScreen;
    }

    public BaDeWallpaperEngine getEngine() {
        return engine;
    }

    public class BaDeWallpaperEngine extends Engine {
        /**
         * Written by onVisibilityChanged, onSurfaceDestroyed, destroyCode and setVisible; draw
         * does nothing while it is false, and the image chain stops at the next callback.
         */
        private boolean visible;
        private boolean isRunning;
        private String typeScreen, folderImage;
        private int width, height;
        private SurfaceHolder holder;
        private LiveWallpaperObj obj;
        private Handler handler;
        private int frameDuration = 25;
        /**
         * Runnable wrapper that calls draw, in a form that can be posted to the handler.
         */
        private Runnable drawGIF = new Runnable() {
            public void run() {
                draw();
            }
        };
        /**
         * save_delta keeps the offset between gestures; delta_move is the live offset, clamped to
         * ±200 px.
         */
        MyPoint save_delta = new MyPoint(0, 0);
        /**
         * touch_down is the point of the current gesture's ACTION_DOWN; touch_move is the latest
         * move point.
         */
        MyPoint touch_down = new MyPoint(0, 0);
        MyPoint touch_move = new MyPoint(0, 0);
        MyPoint delta_move = new MyPoint(0, 0);

        public BaDeWallpaperEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            // The Handler binds to the looper of the thread running onCreate.
            handler = new Handler();

            // A preview engine only borrows App's preview object. The live engine takes that same
            // object, flags it live, stores it as the live wallpaper, clears the preview slot,
            // then reads it back from App. The live branch dereferences the preview object, so App
            // must hold one when the live engine is created.
            if (isPreview()) {
                obj = App.getInstance().getPreviewLiveWallpaperObj();
            } else {
                LiveWallpaperObj objPreview = App.getInstance().getPreviewLiveWallpaperObj();
                objPreview.setSetLive(true);
                App.getInstance().setLiveWallpaperObj(objPreview);
                App.getInstance().clearPreviewLiveWallpaperObj();
                Log.w("XXX onCreate", "SetLive   true");
                obj = App.getInstance().getLiveWallpaperObj();
                obj.setSetLive(true);
            }

        }

        // Loads the layer images one after another, then draws
        private void loadListBitmap(final LiveWallpaperObj obj, final int index, final int min, final int max) {
            // Recursion ends when index reaches max, and only then is draw called; with max 5,
            // files 0.png to 4.png are requested, each from inside the previous image's callback.
            if (index >= max) {
                draw();
                return;
            }
            String pathImg = folderImage + index + ".png";

            BitmapListener listener = new BitmapListener() {
                @Override
                public void onResult(Bitmap bitmap) {

                    // The bitmap is stored before the visibility check, so a layer that arrives
                    // after hiding is kept. The chain stops there, and the next
                    // onVisibilityChanged(true) restarts at index 0.
                    obj.getMapBitmapLive().put(index, bitmap);
                    if (visible) {
                        loadListBitmap(obj, index + 1, min, max);
                    }
                }
            };
            // Each image is requested at the current surface size; before onSurfaceChanged both
            // values are 0.
            App.getInstance().loadImageBitmap(pathImg, width, height, listener);
        }

        private void draw() {


            if (visible) {
                isRunning = true;


                // width stays 0 until onSurfaceChanged has run, and the five-layer check below
                // returns early while any layer is missing, so no canvas is locked for a partial
                // frame.
                if (width > 0) {
                    final Bitmap bmp1 = obj.getMapBitmapLive().get(0);
                    final Bitmap bmp2 = obj.getMapBitmapLive().get(1);
                    final Bitmap bmp3 = obj.getMapBitmapLive().get(2);
                    final Bitmap bmp4 = obj.getMapBitmapLive().get(3);
                    final Bitmap bmp5 = obj.getMapBitmapLive().get(4);

                    if (bmp1 == null || bmp2 == null || bmp3 == null || bmp4 == null || bmp5 == null) {
                        return;
                    }
                    // Clearing with PorterDuff CLEAR wipes the previous frame before the five
                    // layers are composited back to front.
                    Canvas canvas = holder.lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // Upper layers shift further with the drag offset (parallax)
                    final Rect rectDisplay = new Rect(0, 0, width, height);
                    // The source rect is shifted against the drag. At delta_move.x = 200, layer 1
                    // starts at x = -20, and layers 3 and 4 start at x = -60.
                    final Rect imgLayer1 = new Rect((int) (delta_move.x * -0.1f), (int) (delta_move.y * -0.1f), width + (int) (delta_move.x * -0.1f), height + (int) (delta_move.y * -0.1f));
                    final Rect imgLayer2 = new Rect((int) (delta_move.x * -0.2f), (int) (delta_move.y * -0.2f), width + (int) (delta_move.x * -0.2f), height + (int) (delta_move.y * -0.2f));
                    final Rect imgLayer3 = new Rect((int) (delta_move.x * -0.3f), (int) (delta_move.y * -0.3f), width + (int) (delta_move.x * -0.3f), height + (int) (delta_move.y * -0.3f));
                    final Rect imgLayer4 = new Rect((int) (delta_move.x * -0.3f), (int) (delta_move.y * -0.3f), width + (int) (delta_move.x * -0.3f), height + (int) (delta_move.y * -0.3f));

                    // The bottom layer is drawn whole (null source rect) and never moves; layers
                    // two to five use source rects shifted by 0.1, 0.2, 0.3 and 0.3 of the offset.
                    canvas.drawBitmap(bmp1, null, rectDisplay, null);
                    canvas.drawBitmap(bmp2, imgLayer1, rectDisplay, null);
                    canvas.drawBitmap(bmp3, imgLayer2, rectDisplay, null);
                    canvas.drawBitmap(bmp4, imgLayer3, rectDisplay, null);
                    canvas.drawBitmap(bmp5, imgLayer4, rectDisplay, null);

                    holder.unlockCanvasAndPost(canvas);
                }

            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // Each time the wallpaper becomes visible, all five layers are requested again from
            // the BongHoa asset folder, replacing the map entries; hiding only clears isRunning
            // and lets the visible flag stop the chain.
            if (visible) {
                folderImage = "file:///android_asset/BongHoa/";
                loadListBitmap(obj, 0, 0, 5);

            } else {
                isRunning = false;
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            this.width = width;
            this.height = height;
            super.onSurfaceChanged(holder, format, width, height);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible here keeps draw from locking a canvas on the destroyed surface and
            // halts any image chain in progress.
            this.visible = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyCode();
        }


        /**
         * Loads the background from bg_url only when none is set yet and a URL exists; the result
         * lands on obj whenever the callback fires.
         */
        private void checkBitmapBG() {
            if (obj.getBg() == null && !TextUtils.isEmpty(obj.getBg_url())) {
                App.getInstance().loadImageBitmap(obj.getBg_url(), width, height, new BitmapListener() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        obj.setBg(bitmap);
                    }
                });
            }
        }

        public void destroyCode() {
            this.visible = false;
            // Only a preview engine clears the preview slot on destroy; the live engine leaves
            // App's live object in place.
            if (isPreview()) {
                App.getInstance().clearPreviewLiveWallpaperObj();

            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only the start point is recorded on down; nothing is redrawn until a move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touch_down.x = event.getX();
                touch_down.y = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touch_move.x = event.getX();
                touch_move.y = event.getY();
                // The offset is the drag so far plus where the last gesture left it. Example: with
                // 50 saved and the finger moved 180 to the right, the offset is 230, which the
                // clamp below cuts to 200.
                delta_move.x = touch_move.x - touch_down.x + save_delta.x;
                delta_move.y = touch_move.y - touch_down.y + save_delta.y;

                if (delta_move.x > 200) {
                    delta_move.x = 200;
                }
                if (delta_move.x < -200) {
                    delta_move.x = -200;
                }

                if (delta_move.y > 200) {
                    delta_move.y = 200;
                }
                if (delta_move.y < -200) {
                    delta_move.y = -200;
                }
                // Each move redraws within this onTouchEvent call.
                draw();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The clamped value is saved rather than the raw drag, so the next gesture starts
                // from the edge rather than from beyond it.
                save_delta.x = delta_move.x;
                save_delta.y = delta_move.y;
            }
            super.onTouchEvent(event);
        }

        public boolean isVisible() {
            return visible;

        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }


    }

}
