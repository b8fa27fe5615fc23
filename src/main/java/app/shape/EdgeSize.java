/*
 * Contract for turning a rectangle into a single float size, implemented here as fixed, clamped
 * and summed sizes.
 */
package app.shape;

import android.graphics.RectF;

public interface EdgeSize {
    float resolveSize(RectF rectF);
}
