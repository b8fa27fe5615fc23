/*
 * Maps carousel geometry onto a CarouselLayoutManager along one axis chosen by variant. Variant 0
 * works on top and bottom edges, height and vertical offsets; every other value works on left and
 * right edges, width and horizontal offsets. Each method switches on variant and reads padding and
 * size from the layout manager at call time, so results follow the manager's current measurements.
 * The inherited orientation comes from the same constructor argument, and five base operations
 * throw instead of being implemented.
 */
package carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.carousel.CarouselLayoutManager;

import geo.GeoBounds;

import i7.y0_2;
import i7.z0_2;

public final class CarouselOrientationAdapter extends CarouselOrientationHelper {

    public final CarouselLayoutManager layoutManager;
    /**
     * Raw constructor argument; only 0 is tested, and any other value takes the default branches.
     */
    public final int                   variant;

    public CarouselOrientationAdapter(CarouselLayoutManager layoutManager,
        int secondaryOrientation) {
        // Orientation is 0 when the argument is 1 and 1 otherwise, so isInitialized is always true
        // and isHorizontal is true exactly when variant is not 1.
        super(secondaryOrientation == 1 ? 0 : 1);
        this.variant = secondaryOrientation;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void clipToKeylines(RectF child,
        RectF scrollLowerBounds,
        RectF scrollUpperBounds) {
        // When the lower rect straddles the upper rect's start edge, the child's start moves
        // forward by the overlap. When it straddles the end edge, the child's end and the lower
        // rect's end move back by the overhang, never past their own start. E.g. lower top 0,
        // bottom 50 and upper top 10, bottom 40: child.top gains 10, while child.bottom and the
        // lower bottom each lose 10.
        switch (this.variant) {
            case 0: {
                float distToScrollStart = scrollLowerBounds.top;
                float topInnerBounds = scrollUpperBounds.top;
                if (distToScrollStart < topInnerBounds && scrollLowerBounds.bottom > topInnerBounds) {
                    distToScrollStart = topInnerBounds - distToScrollStart;
                    child.top += distToScrollStart;
                    scrollUpperBounds.top += distToScrollStart;
                }
                distToScrollStart = scrollLowerBounds.bottom;
                topInnerBounds = scrollUpperBounds.bottom;
                if (distToScrollStart > topInnerBounds && scrollLowerBounds.top < topInnerBounds) {
                    topInnerBounds = distToScrollStart - topInnerBounds;
                    child.bottom = Math.max(child.bottom - topInnerBounds, child.top);
                    scrollLowerBounds.bottom = Math.max(scrollLowerBounds.bottom - topInnerBounds, scrollLowerBounds.top);
                }
                return;
            }
            default: {
                float distToScrollStart = scrollLowerBounds.left;
                float topInnerBounds = scrollUpperBounds.left;
                if (distToScrollStart < topInnerBounds && scrollLowerBounds.right > topInnerBounds) {
                    distToScrollStart = topInnerBounds - distToScrollStart;
                    child.left += distToScrollStart;
                    scrollLowerBounds.left += distToScrollStart;
                }
                distToScrollStart = scrollLowerBounds.right;
                topInnerBounds = scrollUpperBounds.right;
                if (distToScrollStart <= topInnerBounds || scrollLowerBounds.left >= topInnerBounds) {
                    break;
                }
                topInnerBounds = distToScrollStart - topInnerBounds;
                child.right = Math.max(child.right - topInnerBounds, child.left);
                scrollLowerBounds.right = Math.max(scrollLowerBounds.right - topInnerBounds, scrollLowerBounds.left);
                return;
            }
        }
    }

    @Override
    public final RectF createBounds(float containerWidth,
        float containerHeight,
        float paddingStart,
        float paddingEnd) {
        // Variant 0 insets the top by paddingStart and puts the bottom at containerWidth minus
        // paddingStart. Other variants inset the left by paddingEnd and put the right at
        // containerHeight minus paddingEnd. In both branches the width argument feeds the vertical
        // extent and the height argument the horizontal one.
        switch (this.variant) {
            case 0: {
                return new RectF(0.0f, paddingStart, containerHeight,
                    containerWidth - paddingStart);
            }
            default: {
                return new RectF(paddingEnd, 0.0f, containerHeight - paddingEnd,
                    containerWidth);
            }
        }
    }

    @Override
    public final int getMaxScroll() {
        // Variant 0 returns the full height; other variants subtract the bottom padding.
        switch (this.variant) {
            case 0: {
                return this.layoutManager.getHeight();
            }
        }

        return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
    }

    @Override
    public final int getStartPadding() {
        switch (this.variant) {
            case 0: {
                return layoutManager.getPaddingLeft();
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final int getContainerEnd() {
        // Variant 0 subtracts the right padding; other variants return the raw width.
        switch (this.variant) {
            case 0: {
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            }
            default: {
                return layoutManager.getWidth();
            }
        }
    }

    @Override
    public final int getFirstItemOffset() {
        // Other variants return the manager's width when W0() is true and 0 otherwise.
        switch (this.variant) {
            case 0: {
                return 0;
            }
            default: {
                int itemDesiredOverhang = 0;
                if (layoutManager.W0()) {
                    itemDesiredOverhang = layoutManager.getWidth();
                }

                return itemDesiredOverhang;

            }
        }
    }

    @Override
    public final int getEndSpace() {
        switch (this.variant) {
            case 0: {
                return 0;
            }
            default: {
                return this.layoutManager.getPaddingTop();
            }
        }
    }

    @Override
    public final void layoutChild(View child,
        int itemLeft,
        int itemPadding) {
        // The cross-axis start is the manager's left or top padding. The extent passed on is the
        // child size from y0_2, plus both margins, plus that same padding. E.g. padding 8, size
        // 100 and margins 4 and 4 give 116.
        switch (this.variant) {
            case 0: {

                int paddingStart = layoutManager.getPaddingLeft();
                ViewGroup.MarginLayoutParams layoutParams = (z0_2) child.getLayoutParams();
                int itemLayoutWidth = y0_2.D(child) + layoutParams.leftMargin + layoutParams.rightMargin + paddingStart;
                y0_2.S(child, paddingStart, itemLeft,
                    itemLayoutWidth, itemPadding);
                break;
            }
            default: {

                int paddingStart = layoutManager.getPaddingTop();
                ViewGroup.MarginLayoutParams layoutParams = (z0_2) child.getLayoutParams();
                int itemLayoutHeight = y0_2.C(child) + layoutParams.topMargin + layoutParams.bottomMargin + paddingStart;
                y0_2.S(child, itemLeft, paddingStart,
                    itemPadding, itemLayoutHeight);
                break;
            }
        }
    }

    @Override
    public final void snapToKeylines(RectF child,
        RectF scrollLowerBounds,
        RectF scrollUpperBounds) {

        // When the lower rect lies wholly before the upper one, the child's end is floored and
        // pulled back one more pixel. When it lies wholly after, the start is ceiled and pushed
        // one pixel on. The other edge is clamped so the rect never inverts. E.g. bottom 10.4
        // becomes 9, and a top of 12 then becomes 9 too.
        switch (this.variant) {
            case 0: {
                if (scrollLowerBounds.bottom <= scrollUpperBounds.top) {
                    child.bottom = (float) Math.floor(child.bottom) - 1.0f;
                    child.top = Math.min(child.top, child.bottom);
                }
                if (scrollLowerBounds.top >= scrollUpperBounds.bottom) {
                    child.top = (float) Math.ceil(child.top) + 1.0f;
                    child.bottom = Math.max(child.top, child.bottom);
                }
                break;
            }
            default: {
                if (scrollLowerBounds.right <= scrollUpperBounds.left) {
                    child.right = (float) Math.floor(child.right) - 1.0f;
                    child.left = Math.min(child.left, child.right);
                }
                if (scrollLowerBounds.left >= scrollUpperBounds.right) {
                    child.left = (float) Math.ceil(child.left) + 1.0f;
                    child.right = Math.max(child.left, child.right);
                }

                break;
            }

        }
    }

    @Override
    public final void offsetChild(View child,
        Rect itemOffset,
        float scale,
        float centerDiff) {

        // The shift is centerDiff minus the sum of the rect's start edge and scale, truncated
        // toward zero by the int cast. E.g. centerDiff 100, top 40 and scale 15.7 give 44.3, so
        // the child moves by 44.
        switch (this.variant) {
            case 0: {
                child.offsetTopAndBottom(
                    (int) (centerDiff - (itemOffset.top + scale)));
                break;
            }
            default: {
                child.offsetLeftAndRight(
                    (int) (centerDiff - (itemOffset.left + scale)));
                break;
            }
        }
    }

    // This helper provides no implementation for the remaining operations.
    @Override
    public final void reset() {
        // Each of these five overrides throws unconditionally. Code holding this object as a
        // CarouselOrientationHelper must not call reset, updateKeyline, getLabel, canScroll or
        // prepareLayout on it.
        throw new AbstractMethodError();
    }

    @Override
    public final void updateKeyline(GeoBounds gravity, GeoBounds keylines) {
        throw new AbstractMethodError();
    }

    @Override
    public final String getLabel() {
        throw new AbstractMethodError();
    }

    @Override
    public final boolean canScroll(boolean consumeHorizontalScroll) {
        throw new AbstractMethodError();
    }

    @Override
    public final void prepareLayout(int gravity, int keylines, int maxScroll) {
        throw new AbstractMethodError();
    }

}
