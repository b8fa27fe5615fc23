/*
 * Abstract base for one axis of carousel geometry: subclasses supply the bounds, clipping,
 * snapping, offsetting and child layout, while this class keeps only an integer orientation that
 * isInitialized and isHorizontal read.
 */
package carousel;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import geo.GeoBounds;

public abstract class CarouselOrientationHelper {

    /**
     * Any value of 0 or more counts as initialized, and only 1 makes isHorizontal true, so other
     * non-negative values read as not horizontal.
     */
    public int orientation;

    /**
     * Leaves orientation at -1, so isInitialized returns false until a caller assigns the field.
     */
    public CarouselOrientationHelper() {
        super();
        this.orientation = -1;
    }

    public CarouselOrientationHelper( int orientation) {
        super();
        this.orientation = orientation;
    }

    public abstract void clipToKeylines(RectF child,
        RectF scrollLowerBounds,
        RectF scrollUpperBounds);

    public abstract RectF createBounds(float containerWidth,
        float containerHeight,
        float paddingStart,
        float paddingEnd);

    public abstract int getContainerEnd();

    public abstract int getEndSpace();

    public abstract int getFirstItemOffset();

    abstract public int getMaxScroll();

    public abstract int getStartPadding();

    public abstract void layoutChild(View child,
       int scrollLowerBound,
        int scrollUpperBound);

    public abstract void offsetChild(View child,
        Rect itemOffset,
        float scale,
        float centerDiff);

    public abstract void snapToKeylines(RectF child,
        RectF scrollLowerBounds,
        RectF scrollUpperBounds);

    /**
     * Does nothing by default; subclasses that must react to gravity or width changes override it.
     */
    public void onLayoutChanged(int gravity, int width) {
    }

    public abstract void prepareLayout(int gravity, int keylines, int maxScroll);

    /**
     * Reports no boundary by default, whatever the flag.
     */
    public boolean isAtBoundary(boolean consumeHorizontalScroll) {
        return false;
    }

    public abstract boolean canScroll(boolean consumeHorizontalScroll);

    public boolean isInitialized() {
        return orientation > -1;
    }

    public boolean isHorizontal() {
        return this.orientation == 1;
    }

    public abstract void reset();

    public abstract String getLabel();

    public abstract void updateKeyline(GeoBounds gravity, GeoBounds keylines);
}
