/*
 * A ListView whose measured height is always half the screen height in pixels, ignoring the height
 * spec, while its width still comes from the parent.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PickerListView extends ListView {
    int screenHeight;

    public PickerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once per instance at construction, so the height stays fixed while the view lives.
        // For example, a 1920-pixel screen gives a 960-pixel list.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public PickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public PickerListView(Context context) {
        super(context);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), screenHeight / 2);
    }
}
