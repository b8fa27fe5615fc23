/*
 * Pairs a camera scale with a zoom level given at construction, and equals and hashCode use only
 * those two values. The level and scale that callers read come from a lazily computed pair
 * produced by a DispatchFunction of kind 8. That pair is computed on first access and then cached.
 * getLevel, getScale, toLabel and toString read the pair, not the fields.
 */
package app.map3;

import app.bluetooth.DispatchFunction;
import kotlin.Pair;
import kotlin.Lazy;
import app.ui.support.MapAppHelper;
import kotlin.LazyKt;

public final class ZoomValue {
    public static final MapAppHelper CONVERTER = new MapAppHelper();
    public final double cameraScale;
    public final int level;
    public final Lazy levelDetails;

    public ZoomValue(int i, double d) {
        this.cameraScale = d;
        this.level = i;
        final DispatchFunction dispatchFunction = new DispatchFunction(this, 8);
        this.levelDetails = LazyKt.lazy(dispatchFunction);
    }

    public final String toLabel() {
        // The label is the computed level minus 8, so a level of 14 shows as "6".
        return "" + (getLevel() - 8);
    }

    public final int getLevel() {
        return ((Number) ((Pair) this.levelDetails.getValue()).getFirst()).intValue();
    }

    /** The zoom level; same as getLevel. */
    public final int getZoom() {
        return getLevel();
    }

    public final double getScale() {
        return ((Number) ((Pair) this.levelDetails.getValue()).getSecond()).doubleValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ZoomValue)) {
                return false;
            }
            ZoomValue zoomValue = (ZoomValue) obj;
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
            // matches Double.hashCode below.
            if (Double.compare(this.cameraScale, zoomValue.cameraScale) != 0 || this.level != zoomValue.level) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.level) + (Double.hashCode(this.cameraScale) * 31);
    }

    @Override
    public final String toString() {
        // Forces the lazy pair to be computed if it has not been yet.
        int level = getLevel();
        double scale = getScale();
        StringBuilder sb = new StringBuilder("ZoomValue [cameraScale: ");
        sb.append(this.cameraScale);
        sb.append(", level: ");
        sb.append(level);
        sb.append(", scale: ");
        sb.append(scale);
        sb.append("]");
        return sb.toString();
    }
}
