package layerquery

import app.actions.SqlDatabase
import com.dradenia.locus.gis.project.layers.LayerDb
import java.sql.ResultSet

/**
 * Counts the rows of the table of [layer] on the connection it is given; 0 when the query
 * returns no row.
 *
 * @param kind  kind of count asked for by the caller (1: all rows of the layer's table)
 */
class LayerCountFunction(val layer: LayerDb, val kind: Int) : (SqlDatabase) -> Any? {

    override fun invoke(db: SqlDatabase): Any? {
        return db.rawQuery("SELECT COUNT(*) FROM " + SqlDatabase.quoteIdentifier(layer.id), null) { rs ->
            val resultSet = rs as ResultSet
            if (resultSet.next()) resultSet.getInt(1) else 0
        }
    }
}
