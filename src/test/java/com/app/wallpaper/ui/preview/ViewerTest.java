/*
 * Robolectric tests for the image viewer and the screens it leads to: favourites, saving to the
 * gallery, applying a wallpaper and the more-images strip. Most tests reach the viewer as a user
 * would, through openFromHome, and read the shown image with current. Data moves between screens
 * through App's shared lists as well as intent extras, so several checks use assertSame to prove
 * the same object is handed on. broken drives the failure paths with an image whose URLs all sit
 * on Device.DEAD_SERVER.
 */
package com.app.wallpaper.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.wallpaper.App;
import com.app.wallpaper.Device;
import com.app.wallpaper.MainActivity;
import com.app.wallpaper.obj.ImageItem;
import com.app.wallpaper.ui.home.HomeViewPagerAdapter;
import com.app.wallpaper.ui.home.ImageGridAdapter;
import com.app.wallpaper.util.CacheUtil;
import com.vellelix.kingwallpaper.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * A new ViewerTest, and so a new Device, is made for each test method.
     */
    private final Device device = new Device();

    /** From the home screen, taps image index of the tab's grid and returns the viewer. */
    private ViewImageActivity openFromHome(int tab, int index) throws Exception {
        MainActivity main = device.home();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The tab is selected first so its page fragment and view exist; requireView below throws
        // if they do not.
        pager.setCurrentItem(tab);
        device.run(200);
        RecyclerView grid = (RecyclerView) ((HomeViewPagerAdapter) pager.getAdapter()).getItem(tab).requireView();
        tap(grid, index);
        // Asserting here makes a viewer that never opens fail with a clear cause rather than a
        // ClassCastException on the cast below.
        assertTrue(device.runUntil(() -> device.top() instanceof ViewImageActivity, 2000));
        return (ViewImageActivity) device.top();
    }

    private void tap(RecyclerView grid, int index) {
        // Returns a null holder, and so throws, if row index is not laid out in the grid.
        grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.imageView).performClick();
        device.run(100);
    }

    /** An image whose every size fails to load. */
    private static ImageItem broken() {
        // Built through App's Gson so the item has the same shape as parsed data; small, medium
        // and large all point at DEAD_SERVER, so every load fails.
        return App.getInstance().getGson().fromJson("{\"small\":\"" + Device.DEAD_SERVER + "/s.jpg\",\"medium\":\""
                + Device.DEAD_SERVER + "/m.jpg\",\"large\":\"" + Device.DEAD_SERVER + "/l.jpg\"}", ImageItem.class);
    }

    private static ImageItem current(ViewImageActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The result is the adapter's entry at the pager's current page, so it follows
        // setCurrentItem calls.
        return ((ViewImageAdapter) pager.getAdapter()).getListImage().get(pager.getCurrentItem());
    }

    @Test
    public void opensAtTheTappedImagePagesAndTogglesTheBars() throws Exception {
        ViewImageActivity viewer = openFromHome(0, 2);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The pager opened at the tapped index, and assertSame shows the viewer holds category 0's
        // own image objects.
        assertEquals(2, pager.getCurrentItem());
        assertSame(App.getInstance().getListCategory().get(0).getList_images().get(2), current(viewer));

        pager.setCurrentItem(3);
        device.run(100);
        ViewImageFragment page = ((ViewImageAdapter) pager.getAdapter()).getItem(3);
        // A tap on the page image hides both bars and clears showBar; the second tap brings them
        // back, on page 3, not only the first page opened.
        page.requireView().findViewById(R.id.imageView).performClick();
        assertFalse(viewer.showBar);
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_title_top).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.viewBottom).getVisibility());
        page.requireView().findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewBottom).getVisibility());
    }

    @Test
    public void favouriteOnAndOffThenListedAndOpenedFromFavourites() throws Exception {
        ViewImageActivity viewer = openFromHome(1, 1);
        ImageItem item = current(viewer);
        // Favourites are keyed by the MD5 of the small URL, both in App's list and as the cached
        // file name, so the list and file checks move together.
        String md5 = CacheUtil.md5(item.getSmall());
        View favorite = viewer.findViewById(R.id.btn_favorite_status);
        favorite.performClick();
        assertTrue(App.getInstance().getListFavorite().contains(md5));
        assertTrue(CacheUtil.existFile(viewer, md5));
        // The shadow reports which resource the drawable came from, proving the button swapped to
        // ic_favorite_on.
        assertEquals(R.drawable.ic_favorite_on, shadowOf(((android.widget.ImageView) favorite).getDrawable()).getCreatedFromResId());
        favorite.performClick();
        assertFalse(App.getInstance().getListFavorite().contains(md5));
        assertFalse(CacheUtil.existFile(viewer, md5));
        // A third click leaves the image favourited, so the favourites screen below has exactly
        // one entry.
        favorite.performClick();

        FavoriteActivity favorites = device.start(FavoriteActivity.class, new Intent(viewer, FavoriteActivity.class));
        RecyclerView grid = favorites.findViewById(R.id.recyclerView);
        assertTrue(device.runUntil(() -> grid.getChildCount() == 1, 3000));
        // The grid's list changes only on the main thread, also when the screen reloads on return.
        List<Thread> writers = new Vector<>();
        ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
        // The adapter's list is swapped for a subclass that records the thread of every clear()
        // call while keeping the same items.
        adapter.setListImage(new ArrayList<ImageItem>(adapter.getListImage()) {
            @Override
            public void clear() {
                writers.add(Thread.currentThread());
                super.clear();
            }
        });
        tap(grid, 0);
        // Opening from favourites must give a new viewer, not bring back the first one, on the
        // same image by its large URL.
        assertTrue(device.top() instanceof ViewImageActivity && device.top() != viewer);
        assertEquals(item.getLarge(), current((ViewImageActivity) device.top()).getLarge());

        device.top().finish();
        // The wait ends only once the return to favourites has reloaded the list, seen as at least
        // one clear().
        assertTrue(device.runUntil(() -> device.top() == favorites && !writers.isEmpty(), 3000));
        device.run(100);
        // Under Robolectric the main looper runs on the test thread, so this list proves a single
        // clear on the main thread, and the grid still holds its one favourite.
        assertEquals(List.of(Thread.currentThread()), writers);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void favouritesKeepSixtyAndDropAnEntryWhoseFileIsGone() throws Exception {
        device.useStubServer();
        App app = App.getInstance();
        // 61 adds against a cap of 60: after s0 to s60 the list holds s1 to s60, so s0 is evicted
        // from the list and its cached file deleted.
        for (int i = 0; i < 61; i++)
            app.addFavorite(app.getGson().fromJson("{\"small\":\"s" + i + "\"}", ImageItem.class));
        assertEquals(60, app.getListFavorite().size());
        assertEquals(CacheUtil.md5("s1"), app.getListFavorite().get(0));
        assertFalse(CacheUtil.existFile(app, CacheUtil.md5("s0")));

        // Deleting s5's file directly leaves a listed entry with no file; loading FavoriteActivity
        // drops it from both App's list and the grid, so both reach 59.
        CacheUtil.deleteFile(app, CacheUtil.md5("s5"));
        FavoriteActivity favorites = device.start(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
        RecyclerView grid = favorites.findViewById(R.id.recyclerView);
        assertTrue(device.runUntil(() -> app.getListFavorite().size() == 59 && grid.getAdapter().getItemCount() == 59, 3000));
        assertFalse(app.getListFavorite().contains(CacheUtil.md5("s5")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadWritesAJpegThroughMediaStore() throws Exception {
        ViewImageActivity viewer = openFromHome(0, 0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric gives the first new record id 1.
        shadowOf(viewer.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        viewer.findViewById(R.id.btn_download_wallpaper).performClick();
        assertTrue(device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // The first insert into the resolver carries the MIME type and the DCIM relative path.
        ContentValues values = shadowOf(App.getInstance().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_DCIM, values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] jpeg = saved.toByteArray();
        // JPEG data starts with 0xFF 0xD8; masking with 0xff turns Java's signed bytes into 0 to
        // 255 before comparing.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);

        // The next record's storage refuses the write: the failure is reported.
        shadowOf(viewer.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("full");
            }
        });
        // Clearing toasts makes the wait below see only the new toast, not the earlier "Saved to
        // the gallery".
        ShadowToast.reset();
        viewer.findViewById(R.id.btn_download_wallpaper).performClick();
        assertTrue(device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());

        // An image that can't be loaded is reported too.
        App.getInstance().setListImageSelect(new ArrayList<>(List.of(broken())));
        ViewImageActivity other = device.start(ViewImageActivity.class, new Intent(viewer, ViewImageActivity.class));
        ShadowToast.reset();
        other.findViewById(R.id.btn_download_wallpaper).performClick();
        assertTrue(device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyStartsWithTheChosenQualityAndSetsTheWallpaper() throws Exception {
        ViewImageActivity viewer = openFromHome(1, 0);
        WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
        // quality, its type, the button, the screens it sets, the width of that quality's image
        applyAs(viewer, "Best HD", 2, R.id.btn_set_bg_lock, WallpaperManager.FLAG_LOCK, 2160);
        applyAs(viewer, "Full HD", 1, R.id.btn_set_bg_home, WallpaperManager.FLAG_SYSTEM, 1080);
        // Setting the home screen left the lock screen's 2160 wide image in place.
        assertEquals(2160, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        // The all button is checked through the lock flag, and the next line shows the home screen
        // got the same 1080 wide image.
        applyAs(viewer, "Full HD", 1, R.id.btn_set_bg_all, WallpaperManager.FLAG_LOCK, 1080);
        assertEquals(1080, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // An image that can't be loaded: the user hears that it failed, never that it worked.
        Intent intent = new Intent(viewer, ApplyWallpaperActivity.class)
                .putExtra(ApplyWallpaperActivity.ITEM_WALLPAPER, broken()).putExtra(ApplyWallpaperActivity.TYPE_WALLPAPER, 1);
        device.start(ApplyWallpaperActivity.class, intent).findViewById(R.id.btn_set_bg_home).performClick();
        // The wait ends on the first toast other than "Applying...", which must be the failure
        // message.
        assertTrue(device.runUntil(() -> !"Applying...".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("Wallpaper installation failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Snapshots the wallpaper for flag, picks quality in the viewer's dialog, checks the extras
     * ApplyWallpaperActivity received, presses button, then waits for a new bitmap of the given
     * width and for the viewer to be on top again.
     */
    private void applyAs(ViewImageActivity viewer, String quality, int type, int button, int flag, int width) {
        WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
        Bitmap before = shadowOf(wallpapers).getBitmap(flag);
        viewer.findViewById(R.id.btn_apply_wallpaper).performClick();
        device.run(100);
        device.click(quality);
        assertTrue(device.runUntil(() -> device.top() instanceof ApplyWallpaperActivity, 2000));
        ApplyWallpaperActivity apply = (ApplyWallpaperActivity) device.top();
        // The chosen quality reaches the apply screen only as the TYPE_WALLPAPER extra, read here
        // with 0 as the absent value.
        assertEquals(type, apply.getIntent().getIntExtra(ApplyWallpaperActivity.TYPE_WALLPAPER, 0));
        // The item is passed as a Serializable extra, so it is compared by large URL, not by
        // identity.
        assertEquals(current(viewer).getLarge(), ((ImageItem) apply.getIntent().getSerializableExtra(ApplyWallpaperActivity.ITEM_WALLPAPER)).getLarge());
        apply.findViewById(button).performClick();
        // Success is told only once the wallpaper is set (at once when the image is in memory).
        assertEquals(shadowOf(wallpapers).getBitmap(flag) != before ? "Successful wallpaper installation!" : "Applying...",
                ShadowToast.getTextOfLatestToast());
        // The bitmap is compared by reference, so any newly set bitmap ends the wait.
        assertTrue(device.runUntil(() -> shadowOf(wallpapers).getBitmap(flag) != before, 10000));
        assertEquals("Successful wallpaper installation!", ShadowToast.getTextOfLatestToast());
        assertEquals(width, shadowOf(wallpapers).getBitmap(flag).getWidth());
        assertTrue(device.runUntil(() -> device.top() == viewer, 3000));
        // PopupNetworkAds takes one popup call a second.
        device.run(1000);
    }

    @Test
    public void applyWithoutItemOrTypeCloses() throws Exception {
        device.useStubServer();
        Intent intent = new Intent(App.getInstance(), ApplyWallpaperActivity.class);
        intent.putExtra(ApplyWallpaperActivity.TYPE_WALLPAPER, 1);
        // Only the type is given; without ITEM_WALLPAPER the activity ends itself, and either
        // finishing or already destroyed counts.
        ApplyWallpaperActivity apply = device.start(ApplyWallpaperActivity.class, intent);
        device.run(100);
        assertTrue(apply.isFinishing() || apply.isDestroyed());
    }

    @Test
    public void moreImagesComeFromTheOtherCategoriesAndOpenANewViewer() throws Exception {
        ViewImageActivity viewer = openFromHome(0, 0);
        ArrayList<ImageItem> more = App.getInstance().getListImageMore();
        // Viewing category 0, the more list holds 8 images and starts with category 1's first
        // image, the same object.
        assertEquals(8, more.size());
        assertSame(App.getInstance().getListCategory().get(1).getList_images().get(0), more.get(0));
        RecyclerView grid = viewer.findViewById(R.id.recyclerView);
        device.run(200);
        tap(grid, 1);
        assertTrue(device.runUntil(() -> device.top() instanceof ViewImageActivity && device.top() != viewer, 2000));
        // Tapping a more image hands the more list itself to App as the selected list, and the new
        // viewer opens on its entry 1.
        assertSame(more, App.getInstance().getListImageSelect());
        assertSame(more.get(1), current((ViewImageActivity) device.top()));
    }
}
