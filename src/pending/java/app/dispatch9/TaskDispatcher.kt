package app.dispatch9

import app.actions.SqlDatabase
import app.attachment.AttachmentUtils
import attributes.AttributeType
import attributes.sqlTypes
import com.dradenia.locus.gis.data.ComputationAttribute
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * Changes the columns of a database layer of [project]: each new attribute becomes an attribute
 * of its scheme and, once the layer table exists, a column of it.
 */
class TaskDispatcher(val project: Project, val layer: LayerDb) {

    /** Adds column [columnName] of [type]; its label is the column name. */
    fun addAttribute(columnName: String, type: AttributeType): Pair<Int?, Int?> =
        addAttribute2(columnName, columnName, type)

    /**
     * Adds a column of [type] labelled [alias], with id [name] or, when taken, the next free one.
     * For a computed attribute, [computationFAlias] is its expression, and the triggers that fill
     * it are created.
     *
     * @return (1, index of the new attribute) when added; (0, null) when the layer has no scheme,
     * the project database is closed or no free id is left (name_99 taken); (-1, null) when
     * the database refused the column
     */
    fun addAttribute2(
        name: String,
        alias: String,
        type: AttributeType,
        computationFAlias: String? = null,
    ): Pair<Int?, Int?> {
        val scheme = layer.scheme ?: return Pair(0, null)
        val connector = project.database ?: return Pair(0, null)
        val db = connector.dbSecondary ?: return Pair(0, null)
        // the column id is [name] made unique the way imports do it (name_01, name_02, ...): deleted
        // attributes keep their id and column, and a type change adds its temporary attribute
        // under the old attribute's id
        var id = name
        while (scheme.getIndex(id) >= 0) id = AttachmentUtils.nextColumnName(id) ?: return Pair(0, null)
        // the column type new tables give the attribute (Project.addTable2), e.g. DATETIME for dates
        val sqlType = type.sqlTypes[0]
        // a layer not committed yet (new or imported) has no table: Project.addTable2 creates it
        // from the scheme, with the triggers of its computed attributes
        val hasTable = db.tableExists(layer.id)
        try {
            if (hasTable) db.execSql(
                "ALTER TABLE " + SqlDatabase.quoteIdentifier(layer.id) +
                    " ADD COLUMN " + SqlDatabase.quoteIdentifier(id) + " " + sqlType
            )
        } catch (e: Exception) {
            return Pair(-1, null)
        }
        val attribute = scheme.addAttribute(id, alias, type)
        if (attribute is ComputationAttribute && computationFAlias != null) {
            attribute.expression = computationFAlias
            if (hasTable) connector.addAttributeTriggers2(scheme.geomCRS, layer.id, id, computationFAlias)
        }
        return Pair(1, scheme.getIndex(id))
    }
}
