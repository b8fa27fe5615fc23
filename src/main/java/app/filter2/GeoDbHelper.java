package app.filter2;

import java.util.List;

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
}
