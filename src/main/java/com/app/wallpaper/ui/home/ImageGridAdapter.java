/*
 * Binds a list of image items into a three-column grid of fixed-height cells. Each item's small
 * image is loaded at a size set by the device class, and taps are forwarded by position to a
 * listener set by the caller. The list comes from App's extra images when the host is
 * ViewImageActivity, and otherwise from setListImage. Cell padding is computed from the position
 * so that only the inner edges get a thin gap.
 */
package com.app.wallpaper.ui.home;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wallpaper.App;
import com.app.wallpaper.obj.ImageItem;
import com.app.wallpaper.ui.preview.ViewImageActivity;
import com.vellelix.kingwallpaper.wallpaper.R;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    public interface ImageGridClick {
        void onClick(int position);
    }

    private LayoutInflater inflater;
    private ArrayList<ImageItem> listImage;
    private ImageGridClick clickItemListener;
    private Activity activity;
    private int heightImage;
    private int px_margin;

    public ImageGridAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (activity instanceof ViewImageActivity)
            this.listImage = App.getInstance().getListImageMore();

        // 0.75 dp converted to pixels for this display; this is the gap used between cells.
        px_margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.75f, activity.getResources().getDisplayMetrics());
        // Cell height is 2.2 times a third of the screen width; for example, a width of 1080 gives
        // 360 × 2.2 = 792 px.
        heightImage = (int) (App.getInstance().widthScreen / 3 * 2.2f);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        protected ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_item);
            image = view.findViewById(R.id.imageView);
            layout.getLayoutParams().height = heightImage;
        }

        public void setPadding(int left, int top, int right, int bottom) {
            layout.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.home_image_item, viewGroup, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The placeholder background is chosen once when the holder is created, so a theme change
        // affects only newly created holders.
        if (App.getInstance().isDarkMode())
            holder.image.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_9));
        else
            holder.image.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_1));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final ImageItem image = listImage.get(position);
        // Low devices pass smaller size arguments (200, 500) than other devices (350, 700).
        if (App.getInstance().isLowDevice())
            App.getInstance().loadImageDownScale(holder.image, image.getSmall(), 200, 500);
        else
            App.getInstance().loadImageDownScale(holder.image, image.getSmall(), 350, 700);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this cell was bound.
                if (clickItemListener != null) clickItemListener.onClick(position);
            }
        });
        // Trace: position 0 gets top 0, left 0 and right px_margin; position 4 (column 1) gets
        // px_margin on every side; position 5 (column 2) gets right 0. Every cell gets px_margin
        // at the bottom.
        int top = px_margin;
        if (position < 3) top = 0;
        int column = position % 3;
        int left = px_margin;
        if (column == 0) left = 0;
        int right = 0;
        if (column < 2) right = px_margin;
        holder.setPadding(left, top, right, px_margin);

    }

    @Override
    public int getItemCount() {
        // FavoriteActivity too refills listImage on the main thread before notifying, so the count
        // always matches what binding reads.
        return listImage.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ArrayList<ImageItem> getListImage() {
        return listImage;
    }

    public void setClickItemListener(ImageGridClick clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * Replaces only the list reference; callers must then call notifyDataSetChanged, as
     * HomeChildFragment does.
     */
    public void setListImage(ArrayList<ImageItem> listImage) {
        this.listImage = listImage;
    }
}
