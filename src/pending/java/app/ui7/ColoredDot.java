/*
 * Describes a dot with a fixed TOP alignment and a packed colour long, and passes TOP and 6.0 to
 * the base spec. Equality and hashing use only the alignment and the colour.
 */
package app.ui7;

public final class ColoredDot extends SizedSpec {
    public final DotAlignment alignment;
    public final long color;

    public ColoredDot(long color) {
        super(DotAlignment.TOP, 6.0F);
        this.alignment = DotAlignment.TOP;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColoredDot)) {
            return false;
        }
        ColoredDot coloredDot = (ColoredDot) other;
        // The alignment is always TOP here, so two dots are equal exactly when their colour longs
        // match.
        return getAlignment() == coloredDot.getAlignment() && (this.color == coloredDot.color);
    }

    public final DotAlignment getAlignment() {
        return this.alignment;
    }

    // The base names the alignment its shape.
    @Override
    public final DotAlignment getShape() {
        return this.alignment;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier mix of the same two fields that equals compares, so equal dots
        // hash alike.
        return Long.hashCode(this.color) + (getAlignment().hashCode() * 31);
    }

    @Override
    public final String toString() {
        String colorText = h2.s.i(this.color);
        return "Dot(alignment=" + getAlignment() + ", color=" + colorText + ")";
    }
}
