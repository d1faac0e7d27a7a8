/*
 * Holds process-wide state for the wallpaper app and wraps image loading, wallpaper setting,
 * gallery saving and category fetching around Glide, Volley and Gson. onCreate stores the instance
 * for getInstance, reads the dark-theme flag and creates the shared Gson that the favorites and
 * category code read straight from the field. Favorites are kept as a JSON list of MD5 keys under
 * "ListFavorite", and each key also names its own cached file holding that item's JSON. Categories
 * come either from a network request or from the "DATA_SERVER" cache, and both paths refill the
 * same list object in place. Glide results arrive later, through Glide callbacks and the listener
 * interfaces passed in.
 */
package com.app.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.app.wallpaper.obj.CategoryItem;
import com.app.wallpaper.obj.ImageItem;
import com.app.wallpaper.obj.LiveWallpaperObj;
import com.app.wallpaper.util.BitmapListener;
import com.app.wallpaper.util.CacheUtil;
import com.app.wallpaper.util.DrawableListener;
import com.app.wallpaper.util.MySingleton;
import com.app.wallpaper.util.ResultListener;
import com.app.wallpaper.util.SharedGlobalUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null in code that runs before the application object
     * is created.
     */
    private static App myApp;
    /**
     * Sent as the code query parameter of the category request in getDataHomeServer.
     */
    public static String CODE_APP = "83346";
    /**
     * Filled in by MainActivity.getSizeScreen. Until then both stay 0, so isLowDevice reports true
     * (0 < 900).
     */
    public int widthScreen = 0;
    public int heightScreen = 0;
    private boolean isDarkMode;
    /**
     * Loaded lazily by getListFavorite and ordered oldest first, so addFavorite evicts index 0
     * when the list is full.
     */
    private ArrayList<String> listFavorite;
    private ArrayList<CategoryItem> listCategory;
    private ArrayList<ImageItem> listImageSelect;
    private ArrayList<ImageItem> listImageMore;
    /**
     * The wallpaper object in use and a separate preview object. Both are created lazily, and only
     * the preview is discarded by clearPreviewLiveWallpaperObj.
     */
    private LiveWallpaperObj liveWallpaperObj;
    private LiveWallpaperObj previewLiveWallpaperObj;
    /**
     * Created in onCreate through getGson. The favorites methods and the category callbacks use
     * this field directly instead of calling getGson.
     */
    private Gson gson;

    /**
     * Hands the URL to whatever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException when no app can open it.
     */
    public static void openURL(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        // getGson must run before any favorites call, because those methods dereference the gson
        // field without a null check.
        initDarkMode();
        getGson();
        // Only creates an empty category list so that it is never null. The data itself is loaded
        // later by getDataHomeServer.
        getListCategory();
    }

    /**
     * An empty stored value means no theme has been chosen yet. Dark is the default, and it is
     * written back so that later launches take the else branch.
     */
    private void initDarkMode() {
        String darkMode = SharedGlobalUtil.getValue(this, "DarkTheme");
        if (TextUtils.isEmpty(darkMode)) {
            SharedGlobalUtil.setDarkTheme(this, true);
            this.isDarkMode = true;
        } else {
            this.isDarkMode = SharedGlobalUtil.isDarkTheme(this);
        }
    }

    /**
     * Updates the in-memory flag and the stored preference together, so the next launch's
     * initDarkMode reads the same value.
     */
    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
        SharedGlobalUtil.setDarkTheme(this, isDarkMode);
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Reads the file only on the first call. An exception is swallowed, and a missing, unreadable
     * or JSON-null value ends as an empty list. Later calls return the same instance, so edits
     * made to it stay in memory until one of the write calls below saves the list.
     */
    public ArrayList<String> getListFavorite() {
        if (listFavorite == null) {
            try {
                String json = CacheUtil.readFromFile(this, "ListFavorite");
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                listFavorite = gson.fromJson(json, type);
            } catch (Exception e) {
            }

            if (listFavorite == null)
                listFavorite = new ArrayList<>();
        }
        return listFavorite;
    }

    /**
     * The key is the MD5 of the item's small image URL. If the key is listed but its item file is
     * gone, the key is removed, the list is saved again, and the method returns false.
     */
    public boolean isFavorite(ImageItem item) {
        getListFavorite();
        String md5 = CacheUtil.md5(item.getSmall());
        if (listFavorite.contains(md5)) {
            if (CacheUtil.existFile(this, md5)) {
                return true;
            }
            listFavorite.remove(md5);
            CacheUtil.writeToFile(this, "ListFavorite", gson.toJson(listFavorite));
        }
        return false;
    }

    /**
     * Returns an empty ImageItem, never null, when the item file is missing or does not parse as
     * an ImageItem.
     */
    public ImageItem getItemFavorite(String md5) {
        try {
            String data = CacheUtil.readFromFile(this, md5);
            ImageItem item = gson.fromJson(data, ImageItem.class);
            if (item != null)
                return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ImageItem();
    }

    /**
     * The list is saved before the item file. Keys are not checked for duplicates, so adding the
     * same item twice appends its key twice.
     */
    public void addFavorite(ImageItem item) {
        getListFavorite();

        // Caps the list at 60 entries. With 60 keys already stored, the oldest item file and its
        // key are removed first, so the count goes 60 → 59 → 60 after the append.
        if (listFavorite.size() > 59) {
            CacheUtil.deleteFile(this, listFavorite.get(0));
            listFavorite.remove(0);
        }
        String md5 = CacheUtil.md5(item.getSmall());
        listFavorite.add(md5);
        CacheUtil.writeToFile(this, "ListFavorite", gson.toJson(listFavorite));
        CacheUtil.writeToFile(this, md5, gson.toJson(item));
    }

    /**
     * Deletes the item file, then drops the first matching key. The list is saved even when the
     * key was not in it.
     */
    public void removeFavorite(ImageItem item) {
        getListFavorite();
        String md5 = CacheUtil.md5(item.getSmall());
        CacheUtil.deleteFile(this, md5);
        try {
            listFavorite.remove(md5);
        } catch (Exception e) {
        }
        CacheUtil.writeToFile(this, "ListFavorite", gson.toJson(listFavorite));
    }

    /**
     * An empty key skips the file deletion, but the list is still searched and saved.
     */
    public void removeFavorite(String md5) {
        getListFavorite();
        if (!TextUtils.isEmpty(md5))
            CacheUtil.deleteFile(this, md5);
        try {
            listFavorite.remove(md5);
        } catch (Exception e) {
        }
        CacheUtil.writeToFile(this, "ListFavorite", gson.toJson(listFavorite));
    }

    /**
     * Never returns null. getDataHomeServer clears and refills this same object, so callers that
     * keep the reference see new data without fetching it again.
     */
    public ArrayList<CategoryItem> getListCategory() {
        if (listCategory == null)
            listCategory = new ArrayList<>();
        return listCategory;
    }


    public ArrayList<ImageItem> getListImageSelect() {
        if (listImageSelect == null)
            listImageSelect = new ArrayList<>();
        return listImageSelect;
    }

    public ArrayList<ImageItem> getListImageMore() {
        if (listImageMore == null)
            listImageMore = new ArrayList<>();
        return listImageMore;
    }

    /**
     * Empties the shared list in place instead of replacing it, so existing references see it
     * empty. MainActivity calls this on every resume.
     */
    public void clearListImageMore() {
        getListImageMore().clear();
    }


    public LiveWallpaperObj getLiveWallpaperObj() {
        if (liveWallpaperObj == null)
            liveWallpaperObj = new LiveWallpaperObj(this);
        return liveWallpaperObj;
    }

    public LiveWallpaperObj getPreviewLiveWallpaperObj() {
        if (previewLiveWallpaperObj == null)
            previewLiveWallpaperObj = new LiveWallpaperObj(this);
        return previewLiveWallpaperObj;
    }

    /**
     * When the preview is not the applied live wallpaper (isSetLive false), its background is
     * dropped and its bitmap map is cleared. An applied preview keeps both. In either case the
     * field is set to null, so the next getPreviewLiveWallpaperObj builds a fresh object.
     */
    public void clearPreviewLiveWallpaperObj() {
        if (previewLiveWallpaperObj != null) {
            if (!previewLiveWallpaperObj.isSetLive()) {
                try {
                    if (previewLiveWallpaperObj.getBg() != null)
                        previewLiveWallpaperObj.setBg(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                previewLiveWallpaperObj.getMapBitmapLive().clear();
            }
        }
        previewLiveWallpaperObj = null;
    }

    /**
     * Returns 0 when the package is not installed, because NameNotFoundException is caught.
     */
    public int getVersionCodeAppInstalled(String packagename) {
        int result = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            result = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Compares the stored screen width in pixels with 900. A 720-pixel-wide screen counts as low,
     * and a 1080-pixel-wide screen does not.
     */
    public boolean isLowDevice() {
        return App.getInstance().widthScreen < 900;
    }

    /**
     * Any exception from Glide, such as a call made with a destroyed context, is logged and not
     * rethrown.
     */
    public void clearImage(ImageView imageView) {
        try {
            Glide.with(this).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes at the requested size, center-cropped and cross-faded. The drawable is applied by
     * hand in onResourceReady rather than by binding Glide to the view. onLoadCleared does
     * nothing, so the view keeps its last drawable.
     */
    public void loadImageDownScale(final ImageView imageView, String path, int widthRequest, int heightRequest) {
        Glide.with(this)
                .load(path)
                .apply(new RequestOptions().override(widthRequest, heightRequest))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }


    /**
     * Same as loadImageDownScale but with no override. The no-argument CustomTarget asks Glide for
     * the image at its original size.
     */
    public void loadImage(final ImageView imageView, String path) {
        Glide.with(this)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Applies the result only if the view's tag still equals path. Callers must set the tag to the
     * path before calling, or nothing is shown. For example, when a recycled view has been
     * retagged with another URL while this load was running, the late result is dropped.
     */
    public void loadImageDownScaleSync(final ImageView imageView, String path, int widthRequest, int heightRequest) {
        Glide.with(this)
                .load(path)
                .apply(new RequestOptions().override(widthRequest, heightRequest))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        String old = (String) imageView.getTag();
                        if (!TextUtils.isEmpty(old)) {
                            if (old.equals(path)) {
                                imageView.setImageDrawable(resource);
                            }
                        }

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Parses path as a Uri and decodes a center-cropped Bitmap at the requested size. The listener
     * is called only on success. onLoadFailed is not overridden, so a failed load produces no
     * callback.
     */
    public void loadImageBitmap(String path, int requestWidth, int requestHeight, final BitmapListener resultListener) {
        Glide.with(this)
                .asBitmap()
                .override(requestWidth, requestHeight)
                .load(Uri.parse(path))
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        resultListener.onResult(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Same as loadImageBitmap, but it loads the raw path string and delivers a Drawable. A failed
     * load also produces no callback here.
     */
    public void loadImageDrawable(String path, int requestWidth, int requestHeight, final DrawableListener resultListener) {
        Glide.with(this)
                .asDrawable()
                .override(requestWidth, requestHeight)
                .load(path)
                .centerCrop()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resultListener.onResult(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Fetches the image into Glide's caches with DiskCacheStrategy.ALL so that later loads of the
     * same URL can skip the network. Returning true from onResourceReady marks the result as
     * handled, so the preload target is not notified. Returning false on failure lets Glide
     * continue its normal failure handling.
     */
    public void preloadImage(String url, ResultListener preloadListener) {
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        preloadListener.onError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        preloadListener.onResult();
                        return true;
                    }
                }).preload();
    }

    /**
     * A positive value of which is passed as the flags argument of setBitmap, with no crop hint
     * and allowBackup false, to select the system screen, the lock screen or both. A value of 0 or
     * less uses the plain setBitmap call. The toasts are shown on the given activity.
     */
    public void setWallpaper(Activity activity, String url, int which) {
        Toast.makeText(activity, "Applying...", Toast.LENGTH_LONG).show();
        Glide.with(this)
                .asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(App.this);
                            if (which > 0) {
                                wallpaperManager.setBitmap(resource, null, false, which);
                            } else
                                wallpaperManager.setBitmap(resource);
                            Toast.makeText(activity, "Successful wallpaper installation!", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Wallpaper installation failed", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Toast.makeText(activity, "Wallpaper installation failed", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Loads the full bitmap and saves it with the method that matches the SDK level. The listener
     * may be null. When it is set, a load failure or a save failure calls onError, and a
     * successful save calls onResult.
     */
    public void downloadImageToGallery(Activity activity, String downloadImageUrl, ResultListener listener) {

        Glide.with(this)
                .asBitmap()
                .load(downloadImageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        try {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    // This method throws on every failure path instead of
                                    // returning null. The null check is kept only as a second
                                    // guard.
                                    Uri savedPlainImageUri = saveImageInAndroidApi29AndAbove(resource);
                                    if (listener != null) {
                                        if (savedPlainImageUri != null)
                                            listener.onResult();
                                        else
                                            listener.onError();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // saveImageInAndroidApi29AndAbove reports a failure by throwing.
                                    if (listener != null)
                                        listener.onError();
                                }
                            } else {
                                // The older path reports failure through its boolean return value
                                // instead of throwing.
                                boolean saved = saveImageInAndroidApi28AndBelow(resource);
                                if (listener != null) {
                                    if (saved)
                                        listener.onResult();
                                    else
                                        listener.onError();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null)
                            listener.onError();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * Inserts a MediaStore row in DCIM named IMG_ plus the current time in milliseconds, then
     * writes the bitmap as a JPEG at quality 100. On an IOException the partly created row is
     * deleted before the exception is rethrown, so no empty entry is left in the gallery.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private Uri saveImageInAndroidApi29AndAbove(Bitmap mFinalBitmap) throws IOException {
        ContentValues values = new ContentValues();
        String fileName = System.currentTimeMillis() + "";

        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        ContentResolver resolver = this.getContentResolver();
        Uri uri = null;

        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null)
                throw new IOException("Failed to create new MediaStore record.");

            // try-with-resources closes the stream before the Uri is returned, so the data is
            // written out before the caller reports success.
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                if (stream == null)
                    throw new IOException("Failed to open output stream.");
                if (!mFinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream))
                    throw new IOException("Failed to save bitmap.");
            }
            return uri;
        } catch (IOException e) {
            if (uri != null)
                resolver.delete(uri, null, null);
            throw e;
        }
    }

    /**
     * Writes a PNG, and Bitmap.compress ignores the quality value for the PNG format. Returns
     * false on any I/O failure or when the bitmap could not be compressed.
     */
    private boolean saveImageInAndroidApi28AndBelow(Bitmap finalBitmap) {
        // Writes straight into the public DCIM folder. The .png name matches the format used in
        // compress below.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        File myDir = new File(root);
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        File file = new File(myDir, fileName);
        FileOutputStream out;
        boolean saved;
        try {
            out = new FileOutputStream(file);
            saved = finalBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return saved;
    }

    /**
     * With network true, a GET request carries the app code, the package name and the installed
     * version code. A successful response replaces the categories, notifies the listener and then
     * caches the raw JSON under "DATA_SERVER". With network false, the same key is read and parsed
     * instead. Both branches refill the same list object.
     */
    public void getDataHomeServer(final ResultListener listener, boolean network) {
        if (network) {
            String packageName = App.this.getPackageName();
            String URL = "https://sdk.wallpaper-service.example/android/apps/wallpaper_hd.php?code=" + App.CODE_APP
                    + "&packageName=" + packageName
                    + "&version=" + App.this.getVersionCodeAppInstalled(packageName);

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, URL, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                String savedData = response.toString();
                                ArrayList<CategoryItem> list = App.getInstance().getGson().fromJson(
                                        response.toString(), new TypeToken<ArrayList<CategoryItem>>() {
                                        }.getType());
                                // A null parse result, for example from a JSON null body, leaves
                                // the existing categories as they are but still reports onResult.
                                if (list != null) {
                                    getListCategory();

                                    listCategory.clear();
                                    listCategory.addAll(list);
                                }

                                if (listener != null)
                                    listener.onResult();

                                // The cache is written after the listener is notified. This stored
                                // string is what the offline branch parses.
                                CacheUtil.writeToFile(myApp, "DATA_SERVER", savedData);
                            } catch (Exception e) {
                                if (listener != null)
                                    listener.onError();
                                e.printStackTrace();

                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null)
                        listener.onError();
                    // A network or HTTP failure reports onError, and the categories are left
                    // unchanged.
                    Log.i("XXX  error", "onErrorResponse  VolleyError");
                }
            });

            // Uses the shared request queue. Volley delivers both callbacks on the main thread.
            MySingleton.getInstance(this).addToRequestQueue(request);
        } else {
            try {
                // Any exception from reading or parsing the cache reports onError. A null parse
                // result keeps the current categories and still reports onResult.
                String list = CacheUtil.readFromFile(myApp, "DATA_SERVER");
                ArrayList<CategoryItem> listData = App.getInstance().getGson().fromJson(list, new TypeToken<ArrayList<CategoryItem>>() {
                }.getType());

                if (listData != null) {
                    getListCategory();

                    listCategory.clear();
                    listCategory.addAll(listData);
                }

                if (listener != null)
                    listener.onResult();
            } catch (Exception e) {
                if (listener != null)
                    listener.onError();
                e.printStackTrace();
            }
        }
    }

    public static App getInstance() {
        return myApp;
    }

    public boolean isDarkMode() {
        return isDarkMode;
    }


    /**
     * Stores the caller's list object itself, so later changes by either side are seen by both.
     */
    public void setListImageSelect(ArrayList<ImageItem> listImageSelect) {
        this.listImageSelect = listImageSelect;
    }

    public void setLiveWallpaperObj(LiveWallpaperObj liveWallpaperObj) {
        this.liveWallpaperObj = liveWallpaperObj;
    }
}
