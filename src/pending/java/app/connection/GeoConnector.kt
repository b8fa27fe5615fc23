package app.connection

import app.actions.AppHelpers
import app.actions.SqlDatabase
import app.attribute.AttributeValues
import app.crs3.CrsEntity
import app.data.GeometryType
import handlers.MultiTypeHandler
import suppliers.DatabaseSupplier
import attributes.AttributeType
import attributes.sqlTypes
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.internal.firebase_auth_api.q7_2 as FeatureInsert
import helpers.AccessMode
import locus.api.objects.extra.Location
import java.io.File
import java.sql.ResultSet

/**
 * Handle of a project's spatial database file. Created closed; [ensureDatabase] opens the
 * connection that [dbSecondary] holds until the project closes it.
 *
 * @param file  database file of the project
 * @param type  kind of database the file holds
 */
class GeoConnector(val file: File, val type: Int) {

    /** Read-write connection to the file; null while closed. */
    @JvmField
    var dbSecondary: SqlDatabase? = null

    /** Typed queries on the open connection; throws when the database is closed. */
    val secondary: Queries
        get() = Queries(db())

    private fun db(): SqlDatabase =
        dbSecondary ?: throw IllegalStateException("Database ${file.name} is not open")

    /** Feature data provider: reads through the connection that is open at the time of each call. */
    val tertiary = MultiTypeHandler(DatabaseSupplier { dbSecondary }, 16)

    fun isInitialized(): Boolean = dbSecondary != null

    /**
     * Opens the file for reading and writing (creating it when missing) unless it is open already.
     * @return true when the connection is open
     */
    fun ensureDatabase(): Boolean {
        if (dbSecondary == null) {
            dbSecondary = AppHelpers.openDatabase(file.absolutePath, AccessMode.READ_WRITE)
        }
        return dbSecondary != null
    }

    /**
     * Reads the scheme of table [tableName]: its columns as attributes and, when the table has
     * a registered geometry column, that column with its type and CRS.
     */
    fun loadDataScheme(tableName: String): DataScheme {
        val db = db()
        val scheme = DataScheme()
        // registered geometry column (SpatiaLite stores the type as a number, +1000 per extra
        // dimension)
        val geometry = secondary.rawQuery(
            "SELECT f_geometry_column, geometry_type, srid FROM geometry_columns WHERE lower(f_table_name) = lower(?)",
            arrayOf<Any?>(tableName)
        ) { resultSet ->
            if (resultSet.next()) {
                Triple(resultSet.getString(1), resultSet.getInt(2), resultSet.getInt(3))
            } else null
        }
        val geomColumn = geometry?.first
        db.rawQuery("PRAGMA table_info(" + SqlDatabase.quoteIdentifier(tableName) + ")", null) { rs ->
            val resultSet = rs as ResultSet
            while (resultSet.next()) {
                val name = resultSet.getString("name")
                if (name.equals(geomColumn, ignoreCase = true)) {
                    continue
                }
                val sqlType = resultSet.getString("type")?.uppercase().orEmpty()
                // a column type the app gives new columns (AttributeType.sqlTypes) reads back as its type
                val type = AttributeType.entries.firstOrNull { it.sqlTypes[0] == sqlType } ?: when {
                    sqlType.contains("INT") -> AttributeType.INTEGER
                    sqlType.contains("REAL") || sqlType.contains("DOUB") || sqlType.contains("FLOA") -> AttributeType.DOUBLE
                    sqlType.contains("BLOB") -> AttributeType.BINARY
                    else -> AttributeType.STRING
                }
                scheme.addAttribute(name, type)
            }
            null
        }
        if (geometry != null && geomColumn != null) {
            val code = geometry.second % 1000
            GeometryType.entries.getOrNull(code - 1)?.let { scheme.addGeometry(geomColumn, it) }
            scheme.setGeomCRS(geometry.third)
        }
        return scheme
    }

    /**
     * Writes [ref] into spatial_ref_sys so geometries may use its SRID; an existing row is kept
     * unless [replace].
     */
    fun insertSpatialRef(ref: CrsEntity?, replace: Boolean) {
        if (ref == null) {
            return
        }
        val verb = if (replace) "INSERT OR REPLACE" else "INSERT OR IGNORE"
        // RETURNING gives the insert a result set, so it runs through the query path with its
        // values bound as parameters.
        secondary.rawQuery(
            "$verb INTO spatial_ref_sys (srid, auth_name, auth_srid, ref_sys_name, proj4text, srtext) VALUES (?, ?, ?, ?, ?, ?) RETURNING srid",
            arrayOf<Any?>(ref.srid, ref.authName ?: "", ref.authSrid ?: ref.srid, ref.title ?: "", ref.proj4text ?: "", ref.srText ?: "")
        ) { null }
    }

    /**
     * Creates the insert and update triggers that fill computed attribute [attributeId] of table
     * [layerId] from [expression]. The expression reads the "GEOMETRY" column; in the triggers
     * it reads the new row's geometry tagged with the layer CRS [geomCrs], so Transform() inside
     * knows the source system.
     */
    fun addAttributeTriggers2(geomCrs: Int, layerId: String, attributeId: String, expression: String) {
        val table = SqlDatabase.quoteIdentifier(layerId)
        val value = expression.replace("\"GEOMETRY\"", "SetSRID(NEW.\"GEOMETRY\", $geomCrs)")
        val update = "UPDATE $table SET ${SqlDatabase.quoteIdentifier(attributeId)} = ($value) WHERE ROWID = NEW.ROWID;"
        val db = db()
        db.execSql(
            "CREATE TRIGGER IF NOT EXISTS ${SqlDatabase.quoteIdentifier("${layerId}_${attributeId}_insert")} " +
                "AFTER INSERT ON $table BEGIN $update END"
        )
        db.execSql(
            "CREATE TRIGGER IF NOT EXISTS ${SqlDatabase.quoteIdentifier("${layerId}_${attributeId}_update")} " +
                "AFTER UPDATE ON $table BEGIN $update END"
        )
    }

    /** Location (WGS84) of point [x], [y] given in the CRS of [layer]. */
    fun createLocation(layer: LayerDb, x: Double, y: Double): Location {
        val srid = layer.scheme!!.geomCRS
        val location = Location()
        secondary.rawQuery(
            "SELECT X(p), Y(p) FROM (SELECT Transform(MakePoint(?, ?, ?), 4326) AS p)",
            arrayOf<Any?>(x, y, srid)
        ) { resultSet ->
            if (resultSet.next()) {
                location.longitude = resultSet.getDouble(1)
                location.latitude = resultSet.getDouble(2)
            }
            null
        }
        return location
    }

    /**
     * Coordinate dimension of the geometry column of [layer] as registered in geometry_columns
     * (2 for XY, 3 for XYZ or XYM, 4 for XYZM); 2 when the table has none registered.
     */
    fun getDimension(layer: LayerDb): Int {
        return secondary.rawQuery(
            "SELECT coord_dimension FROM geometry_columns WHERE lower(f_table_name) = lower(?)",
            arrayOf<Any?>(layer.id)
        ) { resultSet ->
            if (resultSet.next()) resultSet.getInt(1) else 2
        }
    }

    /**
     * Inserts [values] as a new row of [layer] (the columns of FeatureInsert, as the import writes
     * its rows); the geometry is given in CRS [srid] and is stored in the layer's. The new row id
     * goes to values.lastId. Returns true when the row was written.
     */
    fun insertFeature(layer: LayerDb, values: AttributeValues, srid: Int): Boolean {
        writeFeature(layer, values, srid, null) { insert ->
            "INSERT INTO " + SqlDatabase.quoteIdentifier(layer.id) +
                " (" + insert.columnNames.joinToString(", ") { SqlDatabase.quoteIdentifier(it) } + ") VALUES (" +
                insert.placeholders.joinToString(", ") + ")"
        }
        values.lastId = secondary.rawQuery("SELECT last_insert_rowid()", null) { if (it.next()) it.getLong(1) else -1L }
        return values.lastId > 0
    }

    /**
     * Writes [values] over the row of [layer] whose rowid is values.lastId (the id of the item, as
     * the attachment export reads it): every column of FeatureInsert, as [insertFeature] writes
     * them. GisModeController saves an edited feature so. Returns true when a row was changed.
     */
    fun updateFeature(layer: LayerDb, values: AttributeValues, srid: Int): Boolean {
        writeFeature(layer, values, srid, values.lastId) { insert ->
            "UPDATE " + SqlDatabase.quoteIdentifier(layer.id) + " SET " +
                insert.columnNames.indices.joinToString(", ") {
                    SqlDatabase.quoteIdentifier(insert.columnNames[it]) + " = " + insert.placeholders[it]
                } + " WHERE rowid = ?"
        }
        return secondary.rawQuery("SELECT changes()", null) { it.next() && it.getInt(1) > 0 }
    }

    /**
     * Runs the statement that [sql] builds from the FeatureInsert columns and placeholders of
     * [layer] (the geometry as Transform(GeomFromWKB(?, ?), ?): given in CRS [srid], stored in the
     * layer's) once, with [values] bound by FeatureInsert's loop; a [rowId] (an update's
     * WHERE rowid = ?) is bound after the column values.
     */
    private fun writeFeature(layer: LayerDb, values: AttributeValues, srid: Int, rowId: Long?, sql: (FeatureInsert) -> String) {
        val insert = FeatureInsert(db(), layer)
        val scheme = insert.scheme
        insert.placeholders[scheme.getGeometryIndex()] = "Transform(GeomFromWKB(?, ?), ?)"
        insert.statement = db().connection.prepareStatement(sql(insert))
        try {
            if (rowId != null) {
                insert.statement!!.setLong(insert.placeholders.sumOf { p -> p.count { it == '?' } } + 1, rowId)
            }
            insert.bindFeature(values, scheme.getGeometryType(), scheme.getGeomCRS(), getDimension(layer), srid, scheme.getGeomCRS())
        } finally {
            insert.statement!!.close()
        }
    }

    /** Queries on [db] whose result type is the mapper's. */
    class Queries(val db: SqlDatabase) {

        /** Runs [sql] with [params] bound and maps its result set with [mapper]. */
        @Suppress("UNCHECKED_CAST")
        fun <T> rawQuery(sql: String, params: Array<Any?>?, mapper: (ResultSet) -> T): T =
            db.rawQuery(sql, params) { mapper(it as ResultSet) } as T
    }
}
