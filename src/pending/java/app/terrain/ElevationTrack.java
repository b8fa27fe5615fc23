/*
 * Shade tile that colours elevation values through a colour ramp loaded by key, and paints them
 * with its own paint cache set to opacity 50. Shade values pass through unchanged, and each value
 * is mapped to a colour by the ramp's interpolation.
 */
package app.terrain;

import app.autozoom.PaintCache;
import app.color.ColorRamp;
import app.util3.AppHelpers;

public final class ElevationTrack extends ShadeTile {

    public final ColorRamp grid;

    public final PaintCache profile;

    public ElevationTrack(String key, int id, int i, int width) {
        super(false, id, i, width, 1);
        key.getClass();
        ColorRamp loadInterpolator = AppHelpers.loadInterpolator(255, key);
        loadInterpolator.getClass();
        this.grid = loadInterpolator;
        PaintCache paint = new PaintCache();
        paint.setOpacityAndMode(50, null, paint.enabled);
        this.profile = paint;
    }

    @Override
    public final double[] computeShades(double d2, double[] dArr) {
        // Returns the same array instance, so any change a caller makes to the result also changes
        // the input.
        dArr.getClass();
        return dArr;
    }

    @Override
    public final PaintCache getPaint() {
        return this.profile;
    }

    @Override
    public final int toColor(double d2) {
        ColorRamp colorRamp = this.grid;
        colorRamp.getClass();
        int interpolateColor = colorRamp.interpolateColor(d2);
        if (interpolateColor != 0) {
            return interpolateColor;
        }
        return 0;
    }
}
