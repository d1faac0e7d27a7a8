/*
 * Launches the system live wallpaper preview for one of three preset configurations and saves the
 * one the user confirms. demo_1 first makes sure a 150-frame image sequence for the current screen
 * size class has been preloaded once, tracked by a stored long flag keyed by the folder path, and
 * then fills the app-wide preview LiveWallpaperObj. demo_2 fills that object directly, and demo_3
 * leaves it unchanged. All three start the preview with the same request code. onActivityResult
 * promotes the preview object to the active wallpaper and writes its two URLs only when the result
 * is OK and both URLs are set.
 */
package com.app.wallpaper.live;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.LiveWallpaperObj;
import com.app.wallpaper.util.CacheUtil;
import com.app.wallpaper.util.ResultListener;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.vellelix.kingwallpaper.wallpaper.R;

import org.json.JSONObject;

public class SetWallpaperActivity extends Activity {

    /**
     * All three launches share this code, so onActivityResult cannot tell which one started the
     * preview and reads the outcome from the preview object instead.
     */
    private static final int PREVIEW_REQUEST_CODE = 7;

    /**
     * Same instance as this; it lets the anonymous listener in demo_1 reach the activity.
     */
    private SetWallpaperActivity activity;
    /**
     * Index of the frame being preloaded; together with folderLiveImage it forms urlLiveImage, for
     * example folder + 12 + ".png" for frame 12.
     */
    private int countLiveImage;
    private String folderLiveImage;


    /**
     * Receives the same bg_url and folder_effect keys that demo_1 and demo_2 set on the preview
     * object.
     */
    private JSONObject jsonCache;
    /**
     * Start time of demo_1, used only to log how long loading took.
     */
    long timeStartLoad;
    private String urlLiveImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
        activity = this;
        jsonCache = new JSONObject();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PREVIEW_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK)
            {
                Log.e("XXX", "onActivityResult    RESULT_OK");
                LiveWallpaperObj liveWallpaper = App.getInstance().getPreviewLiveWallpaperObj();
                // Saving needs both URLs; if either is empty, nothing is marked or written and the
                // preview object is not cleared.
                if (!TextUtils.isEmpty(liveWallpaper.getBg_url()) && !TextUtils.isEmpty(liveWallpaper.getFolder_effect())) {
                    liveWallpaper.setSetLive(true);
                    App.getInstance().setLiveWallpaperObj(liveWallpaper);
                    // JSON and file-write failures are swallowed, so the in-memory wallpaper is
                    // still switched and the preview still cleared even if the cache file is not
                    // written.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("bg_url", liveWallpaper.getBg_url());
                        json.put("folder_effect", liveWallpaper.getFolder_effect());
                        // Only the two URLs are persisted under this cache key; the bitmaps and
                        // flags of the object are not written.
                        CacheUtil.writeToFile(this, "cache_live_wallpaper", json.toString());
                        Log.d("XXX", "writeToFile    RESULT_OK");
                    } catch (Exception ex) {
                    }
                    App.getInstance().clearPreviewLiveWallpaperObj();
                }

            }
            else
                Log.e("XXX", "onActivityResult    NOT");
        }
    }

    /**
     * Preloads frames one after another: each success advances countLiveImage and calls this
     * method again with the next URL, so requests never overlap. Trace: starting at 0, after frame
     * 148 loads the count becomes 149 and frame 149 is loaded; its success sees 149, which is not
     * below 149, and fires listener.onResult, so frames 0 through 149 (150 images) are loaded. The
     * first failure ends the chain and reports onError.
     */
    private void preloadListImage(final ResultListener listener) {
        App.getInstance().preloadImage(urlLiveImage, new ResultListener() {
            @Override
            public void onResult() {
                if (countLiveImage < 149) {
                    Log.w("XXX", "Load DONE   " + countLiveImage);
                    countLiveImage++;
                    urlLiveImage = folderLiveImage + countLiveImage + ".png";
                    preloadListImage(listener);
                } else listener.onResult();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public void demo_1(View view) {
        timeStartLoad = System.currentTimeMillis();
        // The folder path carries a suffix chosen from the screen width, so each size class has
        // its own frame set and its own preload flag.
        folderLiveImage = "file:///android_asset/Leaf" + MyWallpaperService.getTypeScreen(App.getInstance().widthScreen);
        // The counter and first URL must be reset before preloading starts, because
        // preloadListImage reads them.
        countLiveImage = 0;
        urlLiveImage = folderLiveImage + countLiveImage + ".png";

        ResultListener listener = new ResultListener() {
            @Override
            public void onResult() {
                Log.d("XXXXX", "Time LOAD   " + (System.currentTimeMillis() - timeStartLoad));
                // Marks this folder as preloaded, so later calls go straight to onResult.
                SharedGlobalUtil.setLongValue(App.getInstance(), folderLiveImage, 1L);
                LiveWallpaperObj liveWallpaper = App.getInstance().getPreviewLiveWallpaperObj();
                liveWallpaper.setBg_url("file:///android_asset/bg_muathu.jpg");
                // Unlike the preload path, the folder_effect stored here has no screen-size
                // suffix.
                liveWallpaper.setFolder_effect("file:///android_asset/Leaf");
                try {
                    jsonCache.put("bg_url", liveWallpaper.getBg_url());
                    jsonCache.put("folder_effect", liveWallpaper.getFolder_effect());
                } catch (Exception ex) {
                }
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Targets MyWallpaperService; the outcome arrives in onActivityResult with
                // PREVIEW_REQUEST_CODE.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, MyWallpaperService.class));
                activity.startActivityForResult(intent, PREVIEW_REQUEST_CODE);
            }

            @Override
            public void onError() {
                // After a failed frame the preview is never launched and the flag stays unset, so
                // the next call retries from frame 0.
                Log.w("XXX", "Error Load   " + urlLiveImage);
            }
        };

        // A stored value of 0 means the frames for this folder have not been preloaded yet.
        if (SharedGlobalUtil.getLongValue(App.getInstance(), folderLiveImage) == 0) {
            preloadListImage(listener);
        } else {
            listener.onResult();
        }
    }

    /**
     * Skips preloading and launches the preview at once with a second preset.
     */
    public void demo_2(View view) {
        LiveWallpaperObj liveWallpaper = App.getInstance().getPreviewLiveWallpaperObj();
        liveWallpaper.setBg_url("file:///android_asset/bg_gachda.jpg");
        liveWallpaper.setFolder_effect("file:///android_asset/Buibay");
        try {
            jsonCache.put("bg_url", liveWallpaper.getBg_url());
            jsonCache.put("folder_effect", liveWallpaper.getFolder_effect());
        } catch (Exception ex) {
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
        startActivityForResult(intent, PREVIEW_REQUEST_CODE);

    }

    /**
     * Launches a different wallpaper service without setting any URLs, so onActivityResult saves
     * only if the preview object already holds both.
     */
    public void demo_3(View view) {
        App.getInstance().getPreviewLiveWallpaperObj();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, BaDeWallpaperService.class));
        startActivityForResult(intent, PREVIEW_REQUEST_CODE);

    }
}
