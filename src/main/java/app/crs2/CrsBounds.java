/*
 * Immutable rectangle given by left, top, right and bottom coordinates. Width and height are fixed
 * at construction as absolute differences. Equality and hashing use only the four edges.
 */
package app.crs2;

import app.message.MessageBuilder;

/**
 * Bounds values in standard left/top/right/bottom layout.
 * Width and height are derived automatically by subtracting easting and northing values.
 *
 */
public final class CrsBounds {

    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public final double width;
    public final double height;

    public CrsBounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // Absolute values make the size independent of edge order. For example, left 10 and right
        // 4 give width 6, and top 47 and bottom 55 give height 8.
        this.width = Math.abs(right - left);
        this.height = Math.abs(top - bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CrsBounds)) {
            return false;
        }
        CrsBounds other = (CrsBounds) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Width and
        // height need no check because they follow from the edges.
        if (Double.compare(left, other.left) != 0) {
            return false;
        }
        if (Double.compare(top, other.top) != 0) {
            return false;
        }
        if (Double.compare(right, other.right) != 0) {
            return false;
        }
        return Double.compare(bottom, other.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes left, top, right and bottom with multiplier 31, the same fields equals compares.
        int hash = ((Double.hashCode(left) * 31 + Double.hashCode(top)) * 31
                + Double.hashCode(right)) * 31;
        return Double.hashCode(bottom) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = MessageBuilder.startWithDouble("CrsBounds(left=", ", top=", left);
        builder.append(top);
        builder.append(", right=").append(right).append(", bottom=");
        return MessageBuilder.finishWithDouble(builder, bottom, ")");
    }
}
