/*
 * Holds map sizing parameters and derives the base size and the threshold from them. The getters
 * return stored values, so updateSize must run again after densityScale, requestedSize, stepSize
 * or fillRatio change.
 */
package zoom;

import app.util7.Dispatcher;

public final class ScaleConfig extends Dispatcher {

    /**
     * Static, so every instance shares it; the constructor reads it through updateSize, so it must
     * be set before configs are built.
     */
    public static float densityScale = 1;


    public final int backgroundColor;

    public int requestedSize;
    public final float scaleFactor;

    public int baseSize;
    public int threshold;
    public int stepSize;

    public float fillRatio;



    public ScaleConfig() {
        super(4);

        backgroundColor = 0xffeeeeee;
        scaleFactor = 1.0f;
        baseSize = 256;
        stepSize = 64;
        threshold = 179;
        fillRatio = 0.7f;

        updateSize();
    }

    public synchronized int getColor() {
        return backgroundColor;
    }

    public synchronized float getScale() {
        return densityScale * scaleFactor;
    }

    public synchronized int getBaseSize() {
        return baseSize;
    }

    /**
     * With no requested size, 256 is scaled by density and factor and rounded to the nearest
     * multiple of stepSize, never below one step: density 1.3 gives 332.8 / 64 = 5.2, rounded to
     * 5, so 320. A nonzero requestedSize is used as given.
     */
    public void updateSize() {
        if (requestedSize == 0) {
            float scaledSize = 256 * densityScale * scaleFactor;
            baseSize = Math.max(stepSize, Math.round(scaledSize / stepSize) * stepSize);
        } else {
            baseSize = requestedSize;
        }

        // Truncated fraction of the base: the defaults give 256 * 0.7 = 179.2, so 179.
        threshold = (int) (baseSize * fillRatio);
    }

    /**
     * Covers every instance field but not the shared densityScale; floats are compared by bit
     * pattern, so 0.0f and -0.0f differ and NaN equals NaN.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScaleConfig)) return false;
        ScaleConfig that = (ScaleConfig) other;
        return backgroundColor == that.backgroundColor &&
                requestedSize == that.requestedSize &&
                threshold == that.threshold &&
                Float.floatToIntBits(fillRatio) == Float.floatToIntBits(that.fillRatio) &&
                baseSize == that.baseSize &&
                stepSize == that.stepSize &&
                Float.floatToIntBits(scaleFactor) == Float.floatToIntBits(that.scaleFactor);
    }

    @Override
    public int hashCode() {
        int result = 31 + backgroundColor;
        result = 31 * result + requestedSize;
        result = 31 * result + threshold;
        result = 31 * result + Float.floatToIntBits(fillRatio);
        result = 31 * result + baseSize;
        result = 31 * result + stepSize;
        result = 31 * result + Float.floatToIntBits(scaleFactor);
        return result;
    }
}
