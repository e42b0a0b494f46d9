/*
 * Stand-in for the arc menu library's menu view, which no registry here serves: only the members
 * that the app calls. A main round button, labelled with the layout's android:text, in the colour
 * given by setColorNormal. A click on it runs the listener given with setOnClickListener and shows
 * or hides the items added with addItem; a click on an item runs its listener and folds the menu.
 * The calls that only shape the arc's animation and tooltips keep their values.
 */
package com.bvapp.arcmenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bvapp.arcmenulibrary.widget.FloatingActionButton;

public class ArcMenu extends LinearLayout {

    private final LinearLayout items;
    private final TextView mainButton;
    private boolean tooltipShown;
    private float toolTipCorner, toolTipPadding;
    private int[] anim;
    private int minRadius, duration, childSize;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setVisibility(GONE);
        addView(items);
        mainButton = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mainButton.setText(a.getText(0));
        a.recycle();
        mainButton.setTextColor(Color.WHITE);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        mainButton.setPadding(padding, padding, padding, padding);
        mainButton.setOnClickListener(v -> performClick());
        addView(mainButton);
        setColorNormal(Color.DKGRAY);
    }

    /**
     * Shows or hides the items, then runs the listener given with setOnClickListener.
     */
    @Override
    public boolean performClick() {
        if (items.getChildCount() > 0) {
            items.setVisibility(items.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
        return super.performClick();
    }

    public void setColorNormal(int color) {
        GradientDrawable round = new GradientDrawable();
        round.setCornerRadius(1000);
        round.setColor(color);
        mainButton.setBackground(round);
    }

    public void addItem(FloatingActionButton item, String tooltip, OnClickListener listener) {
        item.setContentDescription(tooltip);
        item.setOnClickListener(v -> {
            listener.onClick(v);
            items.setVisibility(GONE);
        });
        int size = item.getIntrinsicHeight();
        LayoutParams params = new LayoutParams(size, size);
        params.bottomMargin = size / 4;
        items.addView(item, params);
    }

    public void showTooltip(boolean show) {
        tooltipShown = show;
    }

    public void setToolTipCorner(float corner) {
        toolTipCorner = corner;
    }

    public void setToolTipPadding(float padding) {
        toolTipPadding = padding;
    }

    public void setAnim(int... anim) {
        this.anim = anim;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }
}
