/*
 * Outline provider serving three owners chosen by kind: 0 a ViewOutlineHelper drawn as a round
 * rect, 1 a ClipToOutlineDelegate drawn from its path, and any other value a Chip whose drawable
 * supplies the outline. The owner must be of the type its kind expects, or getOutline throws
 * ClassCastException. ViewOutlineHelper installs kind 0 on its view.
 */
package app.shape;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.chip.ChipShapeDrawable;
import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object owner;

    public ShapeOutlineProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        super();
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int kind = this.kind;
        Object owner = this.owner;
        ViewOutlineHelper helper;
        Chip chip;
        ClipToOutlineDelegate delegate;
        switch (kind) {
            case 0:
                helper = (ViewOutlineHelper) owner;
                // Without a shape, or with empty bounds, the outline is left as the view passed it
                // in.
                if (helper.shapeAppearance != null && !helper.bounds.isEmpty()) {
                    RectF bounds = helper.bounds;
                    // Bounds are truncated to ints, so 10.7 becomes 10, while the radius stays the
                    // float that ViewOutlineHelper.attachTo computed.
                    int left = (int) bounds.left;
                    int top = (int) bounds.top;
                    int right = (int) bounds.right;
                    int bottom = (int) bounds.bottom;
                    float radius = helper.cornerRadius;
                    outline.setRoundRect(left, top, right, bottom, radius);
                }
                break;
            case 1:
                delegate = (ClipToOutlineDelegate) owner;
                Path path = delegate.path;
                // An empty path leaves the outline unchanged.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    break;
                }
                break;
            default:
                chip = (Chip) owner;
                ChipShapeDrawable drawable = chip.e;
                // The chip drawable is read from field e; without one the outline is given alpha
                // 0.
                if (drawable != null) {
                    drawable.getOutline(outline);
                    break;
                } else {
                    outline.setAlpha(0.0F);
                }
        }

    }
}
