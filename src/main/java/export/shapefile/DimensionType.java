/*
 * Coordinate layouts for a point, each carrying its count of values in the dimensions field.
 */
package export.shapefile;

public enum DimensionType {

    UNDEFINED(0),

    XY(2),

    XYM(3),

    XYMZ(4),

    XYZM(4),

    XYZ(4);

    public final int dimensions;
    DimensionType(int dimensions) {
        this.dimensions = dimensions;
    }
}
