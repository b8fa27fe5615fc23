/*
 * Displays one DashboardRow. The held item decides the view's LayoutParams and its background
 * fill, and setItem swaps the item and reapplies the params through updateLayout. In ABSOLUTE mode
 * the row gets the item's height converted to pixels. In any other mode it gets zero height plus
 * the item's weight, so a parent laying out by weight shares the space. onDraw paints the item's
 * color unless a visible ColorDrawable background is set, and adds a border in edit mode.
 */
package com.dradenia.locus.features.dashboard.rows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.dashboard.ScaleMode;
import app.dashboard.DashboardHelper;

import app.ui4.ViewUtils;

import app.common.ScreenMetrics;

/**
 * View for one dashboard row. Fills the row's background color and draws
 * a border rectangle in edit mode.
 */
public class DashboardRowView extends LinearLayout {

    public DashboardRow item;

    @SuppressWarnings("ConstantConditions")
    public DashboardRowView(Context context) {
        this(context, null);
    }

    public DashboardRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.initView(this);

        setBackgroundColor(Color.TRANSPARENT);
        // A fresh DashboardRow starts in WEIGHT mode with weight 1, so the first params are full
        // width, zero height, weight 1.
        item = new DashboardRow();
        updateLayout();
    }

    public final void updateLayout() {
        LayoutParams lp;
        if (item.sizeMode == ScaleMode.ABSOLUTE) {
            lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) ScreenMetrics.toPixels(item.absoluteHeight));
        } else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, item.weight);
        }
        setLayoutParams(lp);
    }

    public DashboardRow getItem() { return item; }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!(getBackground() instanceof ColorDrawable) || getBackground().getAlpha() == 0) {
            canvas.drawColor(item.backgroundColor);
        }

        if (isInEditMode()) {
            // Subtracting 1 keeps the right and bottom edges of the rectangle inside the view.
            int right = getWidth() - 1;
            int bottom = getHeight() - 1;
            canvas.drawRect(0, 0, right, bottom, DashboardHelper.borderPaint);
        }
    }

    /**
     * Replace row item and update layout parameters.
     */
    public void setItem(DashboardRow item) {
        this.item = item;
        updateLayout();
    }
}
