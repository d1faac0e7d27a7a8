/*
 * Pages through the image list that App holds as selected, starting at the index passed in
 * KEY_SELECT. The pager's current position decides which item the favourite, download and apply
 * buttons act on, so each button reads the item through getCurrentItem. A grid below shows images
 * from the other categories. Tapping one replaces App's selected list with that grid's list and
 * opens a new viewer, which then reads the replaced list in its own onCreate. The shared state is
 * therefore App's selected list and its "more" list, and the order matters: the list must be set
 * before the viewer is started.
 */
package com.app.wallpaper.ui.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.wallpaper.App;
import com.app.wallpaper.BaseWallpaperActivity;
import com.app.wallpaper.obj.CategoryItem;
import com.app.wallpaper.obj.ImageItem;
import com.app.wallpaper.ui.home.ImageGridAdapter;
import com.app.wallpaper.util.ResultListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vellelix.kingwallpaper.wallpaper.R;

import java.util.ArrayList;

/**
 * Full-screen viewer: pages through App.getListImageSelect() from the index in KEY_SELECT, with a
 * top bar (back, favourite), a bottom bar (download, apply) and a grid of more images.
 */
public class ViewImageActivity extends BaseWallpaperActivity {

    public static final String KEY_SELECT = "KEY_SELECT";
    /**
     * Holds the last value passed to showBarTopBottom, and is true before any call.
     */
    public boolean showBar = true;

    private ViewImageAdapter adapter;
    private ViewPager viewPager;
    private View layoutTitleTop;
    private View viewBottom;
    private ImageView btnFavoriteStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        viewPager = findViewById(R.id.viewPager);
        layoutTitleTop = findViewById(R.id.layout_title_top);
        viewBottom = findViewById(R.id.viewBottom);
        btnFavoriteStatus = findViewById(R.id.btn_favorite_status);

        adapter = new ViewImageAdapter(getSupportFragmentManager());
        // getCurrentItem indexes into this same list, so the pager's position and the list's
        // indices always refer to the same items.
        adapter.setListImage(App.getInstance().getListImageSelect());
        viewPager.setAdapter(adapter);
        // Defaults to page 0 when the extra is absent. The false turns off the scroll animation,
        // so the viewer opens directly on the chosen page.
        viewPager.setCurrentItem(getIntent().getIntExtra(KEY_SELECT, 0), false);
        // Keeps the favourite icon in step with whichever page the user swipes to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFavoriteStatus();
            }
        });
        // The listener fires only on a page change, so the icon for the first page shown has to be
        // set here.
        updateFavoriteStatus();

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        btnFavoriteStatus.setOnClickListener(v -> {
            ImageItem item = getCurrentItem();
            // Toggles the favourite state: an item already in the favourites is removed, otherwise
            // it is added.
            if (App.getInstance().isFavorite(item))
                App.getInstance().removeFavorite(item);
            else
                App.getInstance().addFavorite(item);
            // Redraws the icon right after the toggle, because no page change will happen to
            // trigger the listener.
            updateFavoriteStatus();
        });
        findViewById(R.id.btn_download_wallpaper).setOnClickListener(v ->
                App.getInstance().downloadImageToGallery(this, getCurrentItem().getLarge(), new ResultListener() {
                    @Override
                    public void onResult() {
                        Toast.makeText(ViewImageActivity.this, "Saved to the gallery", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(ViewImageActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                }));
        findViewById(R.id.btn_apply_wallpaper).setOnClickListener(v -> selectQuality());
        setupMoreImages();
    }

    private ImageItem getCurrentItem() {
        // Maps the pager's position onto the adapter's list; for example, position 2 gives the
        // third image.
        return adapter.getListImage().get(viewPager.getCurrentItem());
    }

    private void updateFavoriteStatus() {
        // With an empty list, getCurrentItem would index out of range, so the icon is left
        // unchanged.
        if (adapter.getCount() == 0)
            return;
        btnFavoriteStatus.setImageResource(App.getInstance().isFavorite(getCurrentItem())
                ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    /**
     * Shows or hides the top bar and the bottom bar together, always with the same visibility.
     */
    public void showBarTopBottom(boolean show) {
        showBar = show;
        layoutTitleTop.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Full HD applies the medium image (TYPE_WALLPAPER 1), Best HD the large one (2).
     */
    private void selectQuality() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_select_quality_image);
        dialog.findViewById(R.id.txt_fullhd_dialog).setOnClickListener(v -> {
            // The dialog is dismissed before the next activity starts, so it is not left open
            // behind it.
            dialog.dismiss();
            applyWallpaper(1);
        });
        dialog.findViewById(R.id.txt_besthd_dialog).setOnClickListener(v -> {
            dialog.dismiss();
            applyWallpaper(2);
        });
        dialog.show();
    }

    private void applyWallpaper(int type) {
        Intent intent = new Intent(this, ApplyWallpaperActivity.class);
        // ImageItem is Serializable, so the whole item, position included, travels as an intent
        // extra.
        intent.putExtra(ApplyWallpaperActivity.ITEM_WALLPAPER, getCurrentItem());
        intent.putExtra(ApplyWallpaperActivity.TYPE_WALLPAPER, type);
        startActivity(intent);
    }

    /**
     * The more list, emptied by MainActivity on resume, is filled here with the images of the
     * categories other than the one being viewed; a tap opens a new viewer over it.
     */
    private void setupMoreImages() {
        ArrayList<ImageItem> listMore = App.getInstance().getListImageMore();
        // The list is filled only while empty, so a viewer opened from this grid reuses the list
        // built here rather than rebuilding it.
        if (listMore.isEmpty()) {
            for (CategoryItem category : App.getInstance().getListCategory()) {
                // This compares list identity, not contents. Only the category whose list is the
                // very object being viewed is skipped: viewing B among categories A, B and C gives
                // A's images followed by C's.
                if (category.getList_images() != App.getInstance().getListImageSelect())
                    listMore.addAll(category.getList_images());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageGridAdapter adapterMore = new ImageGridAdapter(this);
        adapterMore.setClickItemListener(position -> {
            // The new viewer pages through this more list. Because that list is already filled,
            // its own setupMoreImages skips the loop.
            App.getInstance().setListImageSelect(listMore);
            Intent intent = new Intent(this, ViewImageActivity.class);
            intent.putExtra(KEY_SELECT, position);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapterMore);
        // A vertical grid with three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
    }
}
