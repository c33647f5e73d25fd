/*
 * A TextView whose measured height is a fraction of the screen width: widthRatio times the pixel
 * width read at construction. Its measured width still comes from the parent, and its text is
 * forced bold on every measure.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ResultTextView extends TextView {

    private float widthRatio = 1.0f;
    private int screenWidth;

    public ResultTextView(Context context) {
        super(context);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

    public ResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        readAttributes(attrs);
    }

    public ResultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ResultTextView);
            // When attributes are present but widthRatio is not set, the ratio is 1/16, so a
            // 1080-pixel screen gives a height of 67 pixels. Only the context-only constructor
            // keeps the field's 1.0, which makes the view as tall as the screen is wide.
            widthRatio = arr.getFloat(R.styleable.ResultTextView_widthRatio, 1.0f/16.0f);

            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), (int)(screenWidth * widthRatio));
        this.setTypeface(null, Typeface.BOLD);

    }
}
