/*
 * Checks whether any row of the layer's table, other than the given rowid, already holds the given
 * integer value in the named column. It returns false when the query yields no result. The table
 * name is escaped with sqlEscapeString, and the column name is written as a double-quoted
 * identifier.
 */
package app.data;

import android.database.DatabaseUtils;

import com.dradenia.locus.gis.project.layers.LayerDb;

import app.actions.SqlDatabase;

import kotlin.jvm.functions.Function1;

public final class RowExistsQuery implements Function1 {
    public final LayerDb layer;
    public final long rowId;
    public final String attributeName;
    public final int value;

    public RowExistsQuery(LayerDb layer, long rowId, String attributeName, int value) {
        this.layer = layer;
        this.rowId = rowId;
        this.attributeName = attributeName;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        SqlDatabase db = (SqlDatabase) p1;

        // Double quotes inside the column name are doubled to keep the identifier intact
        String quotedAttribute = attributeName == null ? null : attributeName.replace("\"", "\"\"");
        // For example, rowId 7, attribute code and value 3 give the condition rowid != 7 AND
        // "code" == 3.
        String query = "SELECT EXISTS " +
            "(SELECT * FROM " +
            DatabaseUtils.sqlEscapeString(layer.getId()) +
            " WHERE rowid != " + rowId +
            " AND \"" + quotedAttribute + "\" == " + value + ")";

        Boolean result = (Boolean) SqlDatabase.querySingle(db, query, new DbRowMapper(4));
        return (result != null ? result.booleanValue() : false);
    }
}
