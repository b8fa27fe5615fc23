package app.filter2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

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
}
