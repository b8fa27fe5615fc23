/*
 * Works out how a FrameLayout's outline follows its Material shape appearance. The constructor
 * installs a kind 0 ShapeOutlineProvider that reads bounds and cornerRadius from this helper;
 * attachTo computes the radius, may widen bounds so a shape rounded on one side fits a round rect
 * outline, records whether a round rect outline is possible, and then either clips the view to its
 * outline or leaves it unclipped and redraws it. shouldClip combines that result with clipEnabled.
 */
package app.shape;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ViewOutlineHelper extends OutlineHelper {
    /**
     * True when the outline can be drawn as a round rect, as is or after widening bounds.
     */
    public boolean hasClippedOutline = false;
    /**
     * Radius the outline provider passes to setRoundRect.
     */
    public float cornerRadius = 0.0F;

    private void installOutlineProvider(final View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(this, 0));
    }

    @Override
    public final void attachTo(final FrameLayout view) {
        ShapeAppearanceModel shape = this.shapeAppearance;
        RectF shapeBounds;
        float shapeRadius;
        // The starting radius is the top-right corner size resolved against bounds, or 0 without a
        // shape.
        if (shape != null && (shapeBounds = this.bounds) != null) {
            shapeRadius = shape.getTopRightCornerSize().getCornerSize(shapeBounds);
        } else {
            shapeRadius = 0.0F;
        }
        cornerRadius = shapeRadius;
        boolean empty = this.bounds.isEmpty();
        boolean clipped = false;
        ShapeAppearanceModel currentShape;
        boolean roundRect;
        if (!empty && (currentShape = this.shapeAppearance) != null) {
            roundRect = currentShape.isRoundRect(this.bounds);
        } else {
            roundRect = false;
        }
        // Only shapes that are not already a round rect try the one-side adjustment, and only with
        // outline drawing enabled and all four corners rounded.
        if (!roundRect) {
            int adjusted;
            if (!this.bounds.isEmpty()) {
                ShapeAppearanceModel checkedShape = this.shapeAppearance;
                if (checkedShape != null && this.outlineEnabled && !checkedShape.isRoundRect(this.bounds)) {
                    ShapeAppearanceModel cornerShape = this.shapeAppearance;
                    if (cornerShape.getTopLeftCorner() instanceof RoundedCornerTreatment && cornerShape.getTopRightCorner() instanceof RoundedCornerTreatment
                            && cornerShape.getBottomLeftCorner() instanceof RoundedCornerTreatment && cornerShape.getBottomRightCorner() instanceof RoundedCornerTreatment) {
                        float topLeft = cornerShape.getTopLeftCornerSize().getCornerSize(this.bounds);
                        float topRight = this.shapeAppearance.getTopRightCornerSize().getCornerSize(this.bounds);
                        float bottomLeft = this.shapeAppearance.getBottomLeftCornerSize().getCornerSize(this.bounds);
                        float bottomRight = this.shapeAppearance.getBottomRightCornerSize().getCornerSize(this.bounds);
                        // Only one side is rounded: widen the bounds past the flat side so a round rect outline fits.
                        if (topLeft == 0.0F && bottomLeft == 0.0F && topRight == bottomRight) {
                            // Rounded only on the right: the left edge moves out by the right
                            // radius. Example: bounds 0, 0, 100, 40 with both right corners 20
                            // become -20, 0, 100, 40 with radius 20. bounds is changed in place,
                            // so updatePath and the outline provider see the widened rectangle.
                            RectF bounds = this.bounds;
                            bounds.set(bounds.left - topRight, bounds.top, bounds.right, bounds.bottom);
                            cornerRadius = topRight;
                            adjusted = 1;
                        } else if (topLeft == 0.0F && topRight == 0.0F && bottomLeft == bottomRight) {
                            // Rounded only at the bottom: the top edge moves up by the bottom
                            // radius.
                            RectF bounds = this.bounds;
                            bounds.set(bounds.left, bounds.top - bottomLeft, bounds.right, bounds.bottom);
                            cornerRadius = bottomLeft;
                            adjusted = 1;
                        } else if (topRight == 0.0F && bottomRight == 0.0F && topLeft == bottomLeft) {
                            // Rounded only on the left: the right edge moves out by the left
                            // radius.
                            RectF bounds = this.bounds;
                            bounds.set(bounds.left, bounds.top, bounds.right + topLeft, bounds.bottom);
                            cornerRadius = topLeft;
                            adjusted = 1;
                        } else if (bottomLeft != 0.0F || bottomRight != 0.0F || topLeft != topRight) {
                            // Any other mix of corner sizes leaves bounds unchanged and the view
                            // unclipped.
                            adjusted = 0;
                        } else {
                            // Rounded only at the top: the bottom edge moves down by the top
                            // radius.
                            RectF bounds = this.bounds;
                            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topLeft);
                            cornerRadius = topLeft;
                            adjusted = 1;
                        }
                    } else {
                        adjusted = 0;
                    }
                } else {
                    adjusted = 0;
                }
            } else {
                adjusted = 0;
            }
            if (adjusted != 0) {
                clipped = true;
            }
        } else {
            clipped = true;
        }
        hasClippedOutline = clipped;
        // The view clips to its outline only when shouldClip is false, that is when a round rect
        // outline exists and clipEnabled is off; then the outline is refreshed, otherwise the view
        // is only redrawn.
        view.setClipToOutline(!this.shouldClip());
        if (this.shouldClip()) {
            view.invalidate();
            return;
        }
        view.invalidateOutline();
    }

    @Override
    public final boolean shouldClip() {
        // hasClippedOutline true with clipEnabled false is the one case that returns false.
        return !hasClippedOutline || clipEnabled;
    }

    public ViewOutlineHelper(final FrameLayout view) {
        // bounds and path already exist from OutlineHelper's constructor when the provider is
        // installed.
        installOutlineProvider(view);
    }
}
