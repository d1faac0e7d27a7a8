/*
 * A ListView that measures the full height of its content instead of a bounded height, so every
 * row is laid out at once rather than scrolled within the list itself.
 */
package com.app.wallpaper.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {


    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest size a MeasureSpec can hold, so the list measures all its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height is given the large AT_MOST
        // bound.
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Writes the measured height back into the layout params, so params must already be set
        // before measuring.
        layoutParams.height = getMeasuredHeight();
    }

}
