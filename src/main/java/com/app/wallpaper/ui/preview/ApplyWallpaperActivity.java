/*
 * Shows a single wallpaper and lets the user apply it to the home screen, the lock screen or both.
 * The image and a type code come from the launching intent; if either is missing, the activity
 * closes at once. The medium image is shown first, and for type 2 the large image is loaded in its
 * place; each button then hands urlImage to App.setWallpaper and closes the activity.
 */
package com.app.wallpaper.ui.preview;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.app.wallpaper.App;
import com.app.wallpaper.BaseWallpaperActivity;
import com.app.wallpaper.obj.ImageItem;
import com.vellelix.kingwallpaper.wallpaper.databinding.ActivitySetWallpaperBinding;

public class ApplyWallpaperActivity extends BaseWallpaperActivity {


    public static final String ITEM_WALLPAPER = "ITEM_WALLPAPER";
    public static final String TYPE_WALLPAPER = "TYPE_WALLPAPER";
    private ActivitySetWallpaperBinding binding;
    private ApplyWallpaperActivity activity;
    private ImageItem itemImage;
    private String urlImage;
    private int typeWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSetShowPopupAds(true);
        binding = ActivitySetWallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        try {
            itemImage = (ImageItem) getIntent().getSerializableExtra(ITEM_WALLPAPER);
            // A missing extra reads as 0, and any failure while reading the extras leaves
            // itemImage null, so both cases reach the early finish below.
            typeWallpaper = getIntent().getIntExtra(TYPE_WALLPAPER,0);
        } catch (Exception ignored) {
        }

        if (itemImage == null || typeWallpaper == 0) {
            finish();
            return;
        }
        App.getInstance().loadImage(binding.imageView,itemImage.getMedium());
        urlImage = itemImage.getMedium();
        // Type 2 switches both the preview and the applied wallpaper to the large image; every
        // other nonzero type keeps the medium URL for both.
        if(typeWallpaper == 2){
            urlImage = itemImage.getLarge();
            // The view is tagged with the large URL before the delayed load, which runs 300 ms
            // later and decodes the image downscaled to fit 1200 by 2400.
            binding.imageView.setTag(urlImage);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    App.getInstance().loadImageDownScaleSync(binding.imageView,urlImage,1200,2400);
                }
            },300);
        }
        // click button
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // set wallpaper home
        binding.btnSetBgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().setWallpaper(activity,urlImage,1);
                activity.finish();
            }
        });
        // set wallpaper home and lock
        binding.btnSetBgAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().setWallpaper(activity,urlImage,0);
                activity.finish();
            }
        });
        // set wallpaper lock
        binding.btnSetBgLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().setWallpaper(activity,urlImage,2);
                activity.finish();
            }
        });

    }
}
