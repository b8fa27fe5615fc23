/*
 * Builds a fixed set of fill, line and point styles once in a static initializer, then picks one
 * for a shape by its class and integer type code. styleFor dispatches on the shape class.
 * PointShape type codes choose among the three fill styles, closed PolyShapes go to pointStyleFor
 * and open ones to lineStyleFor. Each lookup maps type ranges to a style and falls back to a
 * default style. Every color is packed as opaque ARGB by ConfigFlag.packArgb.
 */
package app.map.style;

import app.geo6.PointShape;
import app.geo6.PolyShape;
import app.geo6.Shape;

import app.errors.ErrorReporter;

/**
 * Map style configuration
 */
public abstract class MapStyles {

    /**
     * All three fill styles have no pattern, are outlined, and use Color2(-1) as the outline. With
     * every bit set, that value is opaque white as ARGB.
     */
    public static final FillStyle fillBase;
    public static final FillStyle fillAlt;
    public static final FillStyle fillWater;

    public static final LineStyle2 lineDefault;
    public static final LineStyle2 lineMotorway;
    public static final LineStyle2 lineTrunk;
    public static final LineStyle2 lineLarge;
    public static final LineStyle2 lineSecondary;
    public static final LineStyle2 lineTertiary;
    public static final LineStyle2 lineDashed;
    public static final LineStyle2 lineRailway;
    public static final LineStyle2 lineWaterway;
    public static final LineStyle2 lineMinor;

    /**
     * All point styles go through the flags constructor, so none has a pattern, and the flag bits
     * may override size and border.
     */
    public static final PointStyle pointDefault;
    public static final PointStyle pointSmall;
    public static final PointStyle pointMedium;
    public static final PointStyle pointIcon;
    public static final PointStyle pointLarge;
    public static final PointStyle pointSpecial;

    static {
        // The first argument is the drawing order, for example 50 here, 80 for fillAlt and 60 for
        // fillWater.
        fillBase = new FillStyle(50, null, ConfigFlag.packArgb(0x33, 0x33, 0x33), new Color2(-1), true);

        fillAlt = new FillStyle(80, null, ConfigFlag.packArgb(0x00, 0x00, 0x00), new Color2(-1), true);

        fillWater = new FillStyle(60, null, ConfigFlag.packArgb(0x60, 0x40, 0x20), new Color2(-1), true);

        lineDefault = new LineStyle2(30, ConfigFlag.packArgb(0x80, 0x80, 0x80), null, 1f, 0f, null, null, 0xE0);

        lineMotorway = new LineStyle2(90, ConfigFlag.packArgb(0xFF, 0xC8, 0x80), new Color2(ConfigFlag.packArgb(0xC0, 0x60, 0x00)), 4f, 5.5f, null, new Color2(ConfigFlag.packArgb(0x40, 0x20, 0x00)), 0xA0);

        lineTrunk = new LineStyle2(80, ConfigFlag.packArgb(0xFF, 0xE5, 0xA0), new Color2(ConfigFlag.packArgb(0xB0, 0x70, 0x20)), 3f, 4f, null, new Color2(ConfigFlag.packArgb(0x40, 0x20, 0x00)), 0xA0);

        lineLarge = new LineStyle2(70, ConfigFlag.packArgb(255, 253, 192), new Color2(ConfigFlag.packArgb(0x90, 0x90, 0x60)), 2.5f, 3.5f, null, new Color2(ConfigFlag.packArgb(0x33, 0x33, 0x33)), 0xA0);

        lineSecondary = new LineStyle2(60, ConfigFlag.packArgb(0xFF, 0xFF, 0xFF), new Color2(ConfigFlag.packArgb(0x80, 0x80, 0x80)), 1.8f, 2.4f, null, new Color2(ConfigFlag.packArgb(0x33, 0x33, 0x33)), 0xA0);

        lineTertiary = new LineStyle2(50, ConfigFlag.packArgb(0xFF, 0xFF, 0xFF), new Color2(ConfigFlag.packArgb(0xA0, 0xA0, 0xA0)), 1.4f, 1.8f, null, new Color2(ConfigFlag.packArgb(0x33, 0x33, 0x33)), 0xA0);

        lineDashed = new LineStyle2(40, ConfigFlag.packArgb(0xA0, 0x80, 0x60), null, 1f, 0f, new float[]{4f, 3f}, new Color2(ConfigFlag.packArgb(0x60, 0x40, 0x20)), 0x80);

        lineRailway = new LineStyle2(75, ConfigFlag.packArgb(0x40, 0x40, 0x40), null, 1.5f, 0f, new float[]{8f, 4f}, new Color2(ConfigFlag.packArgb(0x33, 0x33, 0x33)), 0x80);

        lineWaterway = new LineStyle2(35, ConfigFlag.packArgb(0x60, 0xA0, 0xE0), null, 1.5f, 0f, null, new Color2(ConfigFlag.packArgb(0x20, 0x60, 0xA0)), 0xA0);

        lineMinor = new LineStyle2(20, ConfigFlag.packArgb(0xC0, 0x80, 0x40), null, 0.5f, 0f, null, null, 0xE0);

        // Flags 0x38 include bit 0x8, so the passed size 0.0 becomes 0.5. They also include 0x20,
        // so the border is dropped (it is already null).
        pointDefault = new PointStyle(10, ConfigFlag.packArgb(0xE0, 0xE0, 0xE0), null, 0.0f, null, 0x38);

        pointSmall = new PointStyle(15, ConfigFlag.packArgb(0xE8, 0xE0, 0xD0), null, 0.0f, null, 0x38);

        pointMedium = new PointStyle(20, ConfigFlag.packArgb(0xC0, 0xE0, 0xA0), null, 0.0f, null, 0x38);

        // Flags 0x10 set neither 0x8 nor 0x20, so the given size 0.5 and the border color are both
        // kept.
        pointIcon = new PointStyle(25, ConfigFlag.packArgb(0xA8, 0xCC, 0xEC), new Color2(ConfigFlag.packArgb(0x60, 0x80, 0xA0)), 0.5f, new Color2(ConfigFlag.packArgb(0x20, 0x40, 0x80)), 0x10);

        // Flags 0x18 include 0x8, so this style's size also becomes 0.5.
        pointLarge = new PointStyle(5, ConfigFlag.packArgb(0xA0, 0xC8, 0xE8), null, 0.0f, null, 0x18);

        // Flags 0x30 include 0x20 but not 0x8, so the size 1.5 is kept and the border stays null.
        pointSpecial = new PointStyle(30, ConfigFlag.packArgb(0xC0, 0xA0, 0x80), new Color2(ConfigFlag.packArgb(0x40, 0x40, 0x40)), 1.5f, null, 0x30);
    }

    public static MapStyle styleFor(Shape shape) {
        if (shape instanceof PointShape) {
            int v = ((PointShape) shape).type;
            // Example: type 5 gives fillAlt, 70 and 100 give fillWater, and 18, 80 or 103 give
            // fillBase.
            if (1 <= v && v < 18) {
                return fillAlt;
            } else if ((64 <= v && v < 80) || (96 <= v && v < 103)) {
                return fillWater;
            } else {
                return fillBase;
            }
        } else if (shape instanceof PolyShape) {
            PolyShape poly = (PolyShape) shape;
            // Closed polys use point styles and open ones use line styles, each keyed by the same
            // type field.
            if (poly.closed) {
                return pointStyleFor(poly.type);
            } else {
                return lineStyleFor(poly.type);
            }
        } else {
            // For any other shape class, including null, it reports and returns null, so callers
            // must handle a null style.
            ErrorReporter.report();
            return null;
        }
    }

    public static LineStyle2 lineStyleFor(int type) {
        // Single values and half-open ranges are tested in order. Example: 20 gives lineRailway,
        // but 16 to 19, 21 to 23 and anything from 38 up fall to lineDefault.
        if (type == 1) {
            return lineMotorway;
        } else if (type == 2) {
            return lineTrunk;
        } else if (type == 3) {
            return lineLarge;
        } else if (4 <= type && type < 7) {
            return lineSecondary;
        } else if (7 <= type && type < 10) {
            return lineTertiary;
        } else if (10 <= type && type < 16) {
            return lineDashed;
        } else if (type == 20) {
            return lineRailway;
        } else if (24 <= type && type < 32) {
            return lineWaterway;
        } else if (32 <= type && type < 38) {
            return lineMinor;
        } else {
            return lineDefault;
        }
    }

    public static PointStyle pointStyleFor(int type) {
        // Example: 2 gives pointSmall, 10 or 18 give pointSpecial, 22 to 26 give pointMedium, and
        // 21, 27 and 69 to 73 fall to pointDefault.
        if (1 <= type && type < 4) {
            return pointSmall;
        } else if (type == 10 || (16 <= type && type < 21)) {
            return pointSpecial;
        } else if (type == 22 || (23 <= type && type < 27)) {
            return pointMedium;
        } else if (type == 40 || type == 50 || (59 <= type && type < 69)) {
            return pointIcon;
        } else if (74 <= type && type < 77) {
            return pointLarge;
        } else {
            return pointDefault;
        }
    }
}
