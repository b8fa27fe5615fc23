/*
 * An edge size whose stored value is passed to clampFloat between 0 and half the shorter side of
 * the rectangle it resolves against; equality and hashing use only that value.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

import locus.ui.helpers.TrackUiHelpers;

public final class PercentEdgeSize implements EdgeSize {
    public final float percent;

    public PercentEdgeSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float resolveSize(RectF bounds) {
        // Example: bounds 100 wide and 60 high give an upper limit of 30; empty bounds give 0.
        float maxSize = Math.min(bounds.width() / 2.0F, bounds.height() / 2.0F);
        return TrackUiHelpers.clampFloat(this.percent, 0.0F, maxSize);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PercentEdgeSize) {
                return this.percent == ((PercentEdgeSize) other).percent;
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.percent});
    }
}
