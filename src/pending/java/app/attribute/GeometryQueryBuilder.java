package app.attribute;

import app.crs2.CrsUtils;
import attributes.AttributeType;

/**
 * Geometry query builder.
 */
public final class GeometryQueryBuilder {

    /**
     * Build expression for requested geometry sql statement.
     * @param type original type.
     * @param columnName name of geometry column.
     * @param srs target coordinate system.
     * @return the expression or {@code null} if type has none.
     */
    public static String buildExpression(AttributeType type, String columnName, int srs) {
        switch (type) {
            // Length and perimeter are measured after transforming to EPSG 4326. The extra
            // argument 1 requests ellipsoidal measurement. Results are rounded to 2 decimals.
            case LENGTH:
                // length
                return "round(ST_Length(Transform(CastToXY(\"" + columnName + "\"), 4326), 1), 2)";
            case AREA:
                // area
                return "round(Area(ST_Transform(CastToXY(\"" + columnName + "\"), 3975)), 2)";
            case PERIMETER:
                // perimeter
                return "round(ST_Perimeter(Transform(CastToXY(\"" + columnName + "\"), 4326), 1), 2)";
            // X and Y are rounded to the decimal places of the target system, not the fixed 2 used
            // by the other expressions.
            case COORDINATE_X:
                // X coordinate in target system
                return "round(X(ST_Transform(CastToXY(\"" + columnName + "\"), " + srs + ")), "
                        + CrsUtils.getDecimalPlaces(srs) + ")";
            case COORDINATE_Y:
                // Y coordinate in target system
                return "round(Y(ST_Transform(CastToXY(\"" + columnName + "\"), " + srs + ")), "
                        + CrsUtils.getDecimalPlaces(srs) + ")";
            // Z is read from the stored geometry directly, because CastToXY would drop it.
            case COORDINATE_Z:
                // Z coordinate
                return "round(Z(\"" + columnName + "\"), 2)";
            default:
                return null;
        }
    }
}
