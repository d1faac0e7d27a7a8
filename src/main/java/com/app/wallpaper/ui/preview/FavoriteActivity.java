/*
 * Lists the user's saved wallpapers in a three-column grid and opens the viewer on the tapped
 * item. The list is rebuilt on every resume: a background thread turns the stored favorite ids
 * into ImageItems through App, then posts the result to the main thread. There it replaces the
 * contents of the adapter's own list. Tapping an item publishes that same list to App as the
 * current selection before ViewImageActivity opens at the tapped position. The theme is reapplied
 * on each resume as well.
 */
package com.app.wallpaper.ui.preview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wallpaper.App;
import com.app.wallpaper.BaseWallpaperActivity;
import com.app.wallpaper.obj.ImageItem;
import com.app.wallpaper.ui.home.ImageGridAdapter;
import com.vellelix.kingwallpaper.wallpaper.R;
import com.vellelix.kingwallpaper.wallpaper.databinding.ActivityFavoriteBinding;

import java.util.ArrayList;

public class FavoriteActivity extends BaseWallpaperActivity {

    private FavoriteActivity activity;
    private ActivityFavoriteBinding binding;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSetShowPopupAds(true);
        binding = ActivityFavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // click button back
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setup grid listView
        adapter = new ImageGridAdapter(this);
        // The grid starts empty while the first load runs; this list object stays in the adapter
        // and is later refilled in place.
        adapter.setListImage(new ArrayList<ImageItem>());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        binding.recyclerView.setNestedScrollingEnabled(false);

        adapter.setClickItemListener(new ImageGridAdapter.ImageGridClick() {
            @Override
            public void onClick(int position) {
                // The viewer receives the whole favorites list through App and only the start
                // position through the intent, so position must index into this list.
                App.getInstance().setListImageSelect(adapter.getListImage());
                Intent intent = new Intent(activity, ViewImageActivity.class);
                intent.putExtra(ViewImageActivity.KEY_SELECT, position);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here instead of in onCreate makes the grid pick up favorites added or removed
        // in other screens once the user comes back.
        super.onResume();
        setupColor();
        loadDataFavorite();
    }

    public void setupColor() {
        if (App.getInstance().isDarkMode()) {
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            binding.layoutTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            binding.btnBack.setColorFilter(ContextCompat.getColor(activity, R.color.white));
            binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));

        } else {
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            binding.layoutTitle.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            binding.btnBack.setColorFilter(ContextCompat.getColor(activity, R.color.black));
            binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }
    }

    // load data favorite
    private void loadDataFavorite() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Filled here, then copied into the adapter's list on the main thread, which
                    // the grid reads.
                    ArrayList<ImageItem> listImage = new ArrayList<>();
                    ArrayList<String> listId = App.getInstance().getListFavorite();
                    ImageItem itemFav;
                    String id;
                    // Entries whose small image URL is empty are dropped from the stored favorites
                    // instead of being shown, and i is stepped back so that the same index is read
                    // again on the next pass.
                    for (int i = 0; i < listId.size(); i++) {
                        id = listId.get(i);
                        itemFav = App.getInstance().getItemFavorite(id);
                        if (TextUtils.isEmpty(itemFav.getSmall())) {
                            App.getInstance().removeFavorite(id);
                            i--;
                        } else {
                            listImage.add(itemFav);
                        }
                    }
                    // Views and the adapter may only be touched on the main thread, so the
                    // finished list is handed over here; the progress bar is hidden only after the
                    // first load finishes.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Cleared and refilled in place, because the adapter keeps a
                                // reference to this exact list.
                                adapter.getListImage().clear();
                                adapter.getListImage().addAll(listImage);
                                binding.progressBar.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } catch (Exception ignored) {
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
