/*
 * Shows one image page. The adapter sets the item before display, each resume requests the small
 * image at once and the medium one half a second later, and each pause clears the view. Tapping
 * the image toggles the host activity's top and bottom bars, so the host must be a
 * ViewImageActivity.
 */
package com.app.wallpaper.ui.preview;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.ImageItem;
import com.vellelix.kingwallpaper.wallpaper.R;

public class ViewImageFragment extends Fragment {

    private ViewImageActivity activity;
    private ViewImageAdapter adapter;

    private View view;
    private ImageView imageView;
    private ImageItem item;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cast throws if the host is any other activity type.
        activity = (ViewImageActivity) getActivity();
        view = inflater.inflate(R.layout.view_image_fragment, container, false);
        imageView = view.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the opposite of the activity's current showBar flag.
                activity.showBarTopBottom(!activity.showBar);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the image while the page is off screen; onResume loads it again.
        App.getInstance().clearImage(imageView);
    }

    private void setupView() {
        // If no item has been set yet, there is nothing to load.
        if (item == null) {
            return;
        }



        App.getInstance().loadImage(imageView, item.getSmall());
        // The tag keeps the same medium value that the delayed load below uses.
        imageView.setTag(item.getMedium());
        // After 500 ms the medium image is requested with bounds of 1080 by 2160, following the
        // small one requested just above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getInstance().loadImageDownScaleSync(imageView, item.getMedium(), 1080, 2160);
            }
        }, 500);
    }


    public void setAdapter(ViewImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemImage(ImageItem item) {
        this.item = item;
    }


}
