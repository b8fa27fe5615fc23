package app.map.style;

/**
 * Line style for an open shape (a road, railway or waterway line), as MapStyles picks it by the
 * shape's type.
 * </p>
 * @property order        drawing order of the line
 * @property color        line color as packed ARGB
 * @property outlineColor color of the outline drawn around the line, or <code>null</code>
 * @property width        width of the line
 * @property outlineWidth width of the outline, 0 when the line has none
 * @property dash         dash intervals (on, off, ...), or <code>null</code> for a solid line
 * @property labelColor   second color of the line (its label), or <code>null</code>
 */
public final class LineStyle2 implements MapStyle {

    public final int order;
    public final int color;
    public final Color2 outlineColor;
    public final float width;
    public final float outlineWidth;
    public final float[] dash;
    public final Color2 labelColor;

    // flag 0x20 leaves the line solid (no dash), flag 0x40 drops the label color, as in PointStyle's
    // flags constructor
    public LineStyle2(int order, int color, Color2 outlineColor, float width, float outlineWidth,
            float[] dash, Color2 labelColor, int flags) {
        this.order = order;
        this.color = color;
        this.outlineColor = outlineColor;
        this.width = width;
        this.outlineWidth = outlineWidth;
        this.dash = (flags & 0x20) != 0 ? null : dash;
        this.labelColor = (flags & 0x40) != 0 ? null : labelColor;
    }
}
