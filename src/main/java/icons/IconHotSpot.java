package icons;

import app.feed.OffsetUnit;

/** Anchor of a point icon: the icon spot placed on the point's position, in x and y units. */
public final class IconHotSpot {

    /** Centre of the bottom edge. */
    public static final IconHotSpot DEFAULT = new IconHotSpot(0.5d, OffsetUnit.FRACTION, 0.0d, OffsetUnit.FRACTION);
    /** Centre of the icon. */
    public static final IconHotSpot CENTER = new IconHotSpot(0.5d, OffsetUnit.FRACTION, 0.5d, OffsetUnit.FRACTION);

    public final double x;
    public final OffsetUnit xUnits;
    public final double y;
    public final OffsetUnit yUnits;

    public IconHotSpot(double x, OffsetUnit xUnits, double y, OffsetUnit yUnits) {
        this.x = x;
        this.xUnits = xUnits;
        this.y = y;
        this.yUnits = yUnits;
    }
}
