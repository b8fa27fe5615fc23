/*
 * Immutable pair of floats whose equality and hash follow the first value alone.
 */
package app.ui;

public final class SizePair {
    public final float first;
    public final float second;

    public SizePair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object != null && object instanceof SizePair) {
                SizePair other = (SizePair)object;
                // The constant comparisons always hold, so the result rests on Float.compare of
                // first: NaN equals NaN, 0.0f differs from -0.0f, and pairs that differ only in
                // second are equal.
                if ((Float.compare(0.0f, 0.0f) == 0) && (Float.compare(0.0f, 0.0f) == 0) && (Float.compare(0.0f, 0.0f) == 0) && (Float.compare(this.first, other.first) == 0)
                        && (Float.compare(0.0f, 0.0f) == 0)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash also folds in first alone, so it agrees with equals.
        int n = badge.util.CommonUtils.combineFloatHash(badge.util.CommonUtils.combineFloatHash(badge.util.CommonUtils.combineFloatHash(Float.hashCode(0.0f) * 31, 0.0f, 31), 0.0f, 31), this.first, 31);
        return Float.hashCode(0.0f) + n;
    }
}
