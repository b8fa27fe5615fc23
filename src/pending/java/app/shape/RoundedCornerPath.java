/*
 * A corner treatment that draws a quarter turn scaled by interpolation: the path restarts at (0,
 * size) facing 180 degrees with a 90 degree sweep, then runs to (size, 0).
 */
package app.shape;

import app.media.ShapeTreatment;

public final class RoundedCornerPath extends ShapeTreatment {
    @Override
    public final void applyLayout(ShapePath shapePath, float interpolation, float radius) {
        float size = radius * interpolation;
        shapePath.reset(0.0F, size, 180.0F, 90.0F);
        // sin 90° is 1 and sin 0° is 0, so radius 8 at interpolation 0.5 ends the line at (4, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians(90.0D)) * (double) size), (float) (Math.sin(Math.toRadians(0.0D)) * (double) size));
    }

    public RoundedCornerPath(int kind) {
        super(kind);
    }
}
