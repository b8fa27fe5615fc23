/*
 * A fixed pixel size that resolves to the same value for any bounds. Equality and hashing use only
 * the float, and toString appends a px unit through StringFormatter.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

import app.text.StringFormatter;

public final class AbsoluteEdgeSize implements EdgeSize {
    public final float size;

    public AbsoluteEdgeSize(float size) {
        this.size = size;
    }

    @Override
    public final float resolveSize(RectF bounds) {
        // The bounds argument is never read, so even null bounds resolve to size.
        return size;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check lets an instance whose size is NaN still equal itself, since NaN ==
        // NaN is false.
        if (this != other) {
            if (other instanceof AbsoluteEdgeSize) {
                return this.size == ((AbsoluteEdgeSize) other).size;
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.size});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return StringFormatter.appendAndBuild(builder, this.size, "px");
    }
}
