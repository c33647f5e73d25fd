/*
 * A Button that keeps the width its parent gave it and sets its height to that width times
 * aspectRatio. aspectRatio is read from the NumButton styleable attributes and is 1.0 (a square)
 * when the attribute is absent or the view is built without attributes. The text is forced bold on
 * every measure.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class NumButton extends Button {

    private float aspectRatio = 1.0f;

    public NumButton(Context context) {
        super(context);
    }

    public NumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public NumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.NumButton);
            aspectRatio = arr.getFloat(R.styleable.NumButton_aspectRatio, 1.0f);
            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so the width honours the parent's spec; the height spec is
        // then ignored. For example, a width of 200 with a ratio of 0.5 gives a height of 100.
        int newHeight = (int) (getMeasuredWidth() * aspectRatio);
        setMeasuredDimension(getMeasuredWidth(), newHeight);
        setTypeface(null, Typeface.BOLD);
    }
}
