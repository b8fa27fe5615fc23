/*
 * An edge size equal to a base size plus a fixed offset, floored at zero. Nested sums are
 * collapsed at construction, so the stored base is never itself a SumEdgeSize and resolving makes
 * one call into it.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class SumEdgeSize implements EdgeSize {
    public final EdgeSize base;
    public final float offset;

    // Flattens nested sums into one base size and a combined offset.
    public SumEdgeSize(float offset, EdgeSize base) {
        float newOffset = offset;

        // Example: new SumEdgeSize(2, new SumEdgeSize(3, a)) ends with base a and offset 5.
        while (base instanceof SumEdgeSize) {
            newOffset += ((SumEdgeSize) base).offset;
            base = ((SumEdgeSize) base).base;
        }

        this.base = base;
        this.offset = newOffset;
    }

    @Override
    public final float resolveSize(RectF rect) {
        // The floor applies to the total only: base 4 with offset -10 resolves to 0, not -6.
        return Math.max(0.0F, this.base.resolveSize(rect) + this.offset);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SumEdgeSize) {
                SumEdgeSize that = (SumEdgeSize) other;
                boolean same;
                // Comparing the flattened fields makes SumEdgeSize(2, SumEdgeSize(3, a)) equal to
                // SumEdgeSize(5, a).
                if (this.base.equals(that.base) && this.offset == that.offset) {
                    same = true;
                } else {
                    same = false;
                }

                if (same) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.base, this.offset});
    }
}
