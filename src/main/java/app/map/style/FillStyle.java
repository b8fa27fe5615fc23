package app.map.style;

/**
 *  Fill style for a shape.
 *  </p>
 * @property pattern      optional fill texture image, or <code>null</code>
 * @property color        fill color as packed ARGB
 * @property outlineColor outline color
 * @property outlined     <code>True</code> if the fill is outlined
 */
public final class FillStyle implements MapStyle {

    public final int order;
    public final Bitmap2 pattern;
    public final int color;
    public final Color2 outlineColor;
    public final boolean outlined;

    /**
     * Stores its arguments without checks. pattern may be null, and outlineColor is kept even when
     * outlined is false.
     */
    public FillStyle(int order, Bitmap2 pattern, int color, Color2 outlineColor, boolean outlined) {
        this.order = order;
        this.pattern = pattern;
        this.color = color;
        this.outlineColor = outlineColor;
        this.outlined = outlined;
    }
}
