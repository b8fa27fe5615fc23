/*
 * Shared state for shaping a view outline: a Material shape appearance, its bounds, clip and
 * outline flags, and a Path built from them. Subclasses decide clipping and attach to a
 * FrameLayout, while updatePath fills path from the shape at scale 1 inside bounds.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class OutlineHelper {
    public ShapeAppearanceModel shapeAppearance;
    public boolean clipEnabled = false;
    public boolean outlineEnabled = false;
    public RectF bounds;
    public final Path path;

    public OutlineHelper() {
        bounds = new RectF();
        path = new Path();
    }

    public abstract boolean shouldClip();
    public abstract void attachTo(FrameLayout view);
    public final void updatePath() {
        // Inverted bounds, or no shape appearance, leave path as it was; bounds that are empty but
        // not inverted, such as left == right, still reach the calculation.
        if (this.bounds.left > this.bounds.right || this.bounds.top > this.bounds.bottom) {
        } else if (this.shapeAppearance != null) {
            ShapeAppearancePathProvider.getInstance().calculatePath(this.shapeAppearance, 1f, this.bounds, this.path);
        }
    }
}
