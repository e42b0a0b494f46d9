/*
 * Stand-in for the arc menu library's small round button, which no registry here serves: only the
 * members that the app calls. A round image button in the given colour.
 */
package com.bvapp.arcmenulibrary.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private int size = SIZE_NORMAL;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setIcon(int drawableRes) {
        setImageResource(drawableRes);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }

    /**
     * The button's size in pixels: 40dp for SIZE_MINI, 56dp otherwise.
     */
    public int getIntrinsicHeight() {
        return Math.round((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
    }
}
