package app.map.style;

/**
 * Point style for a shape.
 * </p>
 * @property pattern  optional texture image, or <code>null</code>
 * @property color    color of the point as packed ARGB
 * @property size     the drawn size of the point
 */

public final class PointStyle implements MapStyle {

    public final int order;
    public final Bitmap2 pattern;
    public final int color;
    public final Color2 borderColor;
    public final float size;
    public final Color2 outlineColor;

    // flag 0x8 replaces the size by 0.5, flag 0x20 drops the border color; no pattern is set
    public PointStyle(int order, int color, Color2 outlineColor, float size, Color2 borderColor, int flags) {
        this(order, color, outlineColor, (flags & 8) != 0 ? 0.5f : size, null, (flags & 0x20) != 0 ? null : borderColor);
    }

    /**
     * A literal null as the sixth argument selects this overload, since the flags version takes an
     * int there. Here pattern comes before borderColor, unlike in the flags version.
     */
    public PointStyle(int order, int color, Color2 outlineColor, float size, Bitmap2 pattern, Color2 borderColor) {
        this.order = order;
        this.pattern = pattern;
        this.color = color;
        this.size = size;
        this.outlineColor = outlineColor;
        this.borderColor = borderColor;
    }
}
