package app.filter2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DbItemSimple;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;
import kotlin.jvm.JvmClassMappingKt;

import labels.MapItem;

import org.gdal.osr.CoordinateTransformation;
import org.gdal.osr.SpatialReference;
import org.gdal.osr.osrConstants;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKBReader;

import kotlin.jvm.functions.Function1;

/**
 * Helpers for queries into the spatial database of a layer.
 */
public final class GeoDbHelper {

    private GeoDbHelper() {
    }

    /**
     * Position of the column in the list of columns that a query returns; the column is added to
     * the end when it is not listed yet. A column given by an attribute id is quoted (ids may hold
     * characters that SQL would read otherwise); an expression (ROWID, AsBinary(...)) is kept as
     * it is. An empty id names no column: -1.
     */
    public static int indexOfOrAdd(List<String> columns, String column, boolean quote) {
        if (column == null || column.isEmpty()) {
            return -1;
        }
        String name = quote ? "\"" + column.replace("\"", "\"\"") + "\"" : column;
        int index = columns.indexOf(name);
        if (index >= 0) {
            return index;
        }
        columns.add(name);
        return columns.size() - 1;
    }

    /**
     * Extent of a layer read from its spatial index.
     */
    public static final class Bounds {
        public final double minX;
        public final double maxX;
        public final double minY;
        public final double maxY;

        public Bounds(double minX, double maxX, double minY, double maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }
    }

    /**
     * Reads the first row of a query selecting MIN(xmin), MAX(xmax), MIN(ymin), MAX(ymax) of a
     * spatial index. An empty index gives NULLs, read as 0.
     */
    public static final class BoundsRowMapper implements Function1<ResultSet, Bounds> {

        @Override
        public Bounds invoke(ResultSet resultSet) {
            try {
                if (!resultSet.next()) {
                    return new Bounds(0, 0, 0, 0);
                }
                return new Bounds(resultSet.getDouble(1), resultSet.getDouble(2),
                        resultSet.getDouble(3), resultSet.getDouble(4));
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Builds the item of the row [rs] stands on, from a query whose column 1 is ROWID and column 2
     * the geometry as WKB in the layer's CRS [crs]; the geometry is converted to WGS84 (4326).
     * The label is the name value, the description the type value; the type, amount and name
     * values and every attribute of [extras] (keyed by column position) go to the item's
     * attribute values by attribute id.
     */
    public static DbItemSimple createDbItem(ResultSet rs, String layerId, MapItem type,
            MapItem amount, MapItem name, HashMap<Integer, Attribute> extras, int crs)
            throws SQLException, ParseException {
        long id = rs.getLong(1);
        Geometry geometry = new WKBReader().read(rs.getBytes(2));
        if (crs != 4326) {
            toWgs84(geometry, crs);
        }
        geometry.setSRID(4326);
        Map<String, Object> values = new HashMap<>();
        for (MapItem item : new MapItem[] {type, amount, name}) {
            if (item.isSet()) {
                values.put(item.attribute.getId(), item.readValue(rs));
            }
        }
        for (Map.Entry<Integer, Attribute> entry : extras.entrySet()) {
            Attribute attribute = entry.getValue();
            if (attribute == null) {
                continue;
            }
            Object value = rs.getObject(entry.getKey() + 1);
            values.put(attribute.getId(), value != null ? typedValue(attribute, value) : attribute.getDefaultValueOnDbNull());
        }
        return new DbItemSimple(id, layerId, geometry, name.readText(rs), type.readText(rs), values);
    }

    /**
     * A stored number as the style rules' conditions compare it, by the type's value class:
     * Boolean (1/0), Date (ms), GNSS quality id (Short); a date stored as text as a Date too.
     */
    private static Object typedValue(Attribute attribute, Object value) {
        if (value instanceof String) return storedDate(attribute, (String) value);
        if (!(value instanceof Number)) return value;
        Class<?> valueClass = JvmClassMappingKt.getJavaObjectType(attribute.getType().getValueClass());
        long n = ((Number) value).longValue();
        if (valueClass == Boolean.class) return n != 0;
        if (valueClass == Date.class) return new Date(n);
        return valueClass == GnssQualityIndicator.class ? (Object) (short) n : value;
    }

    /**
     * A date kept as text, in the forms Project.addLayer migrates the columns to: DATE as ISO
     * date-time in UTC ('YYYY-MM-DDTHH:MM:SS.SSSZ'), DATE_ONLY as 'YYYY-MM-DD' (local day). Other
     * text is kept.
     */
    public static Object storedDate(Attribute attribute, String text) {
        if (JvmClassMappingKt.getJavaObjectType(attribute.getType().getBaseClass()) != Date.class) return text;
        try {
            return new Date(text.length() == 10
                    ? LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    : OffsetDateTime.parse(text).toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            return text;
        }
    }

    /** Converts the coordinates of [geometry] in place from EPSG [crs] to WGS84 (lon, lat). */
    private static void toWgs84(Geometry geometry, int crs) {
        SpatialReference from = new SpatialReference();
        from.ImportFromEPSG(crs);
        from.SetAxisMappingStrategy(osrConstants.OAMS_TRADITIONAL_GIS_ORDER);
        SpatialReference to = new SpatialReference();
        to.ImportFromEPSG(4326);
        to.SetAxisMappingStrategy(osrConstants.OAMS_TRADITIONAL_GIS_ORDER);
        CoordinateTransformation transform = new CoordinateTransformation(from, to);
        geometry.apply(new CoordinateSequenceFilter() {
            @Override
            public void filter(CoordinateSequence seq, int i) {
                double[] xy = transform.TransformPoint(seq.getX(i), seq.getY(i));
                seq.setOrdinate(i, 0, xy[0]);
                seq.setOrdinate(i, 1, xy[1]);
            }

            @Override
            public boolean isDone() {
                return false;
            }

            @Override
            public boolean isGeometryChanged() {
                return true;
            }
        });
        geometry.geometryChanged();
    }
}
