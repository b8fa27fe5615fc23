package com.google.android.gms.internal.firebase_auth_api

import app.actions.SqlDatabase
import app.attribute.AttributeValues
import app.data.GeometryType
import attributes.sqlTypes
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.LayerDb
import geo.projection.GeometryUtils
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.geom.Point
import org.locationtech.jts.geom.Polygon
import java.sql.PreparedStatement

/**
 * SQL for writing features into the table of the database layer [c] (Kotlin callers name it
 * [FeatureInsert]). The constructor builds the CREATE TABLE statement [a] and the AddGeometryColumn
 * query [b] from the layer's scheme, and the column names [f] with their value placeholders [g],
 * both in scheme order (the geometry at the scheme's geometry index). The caller builds its
 * statement from them, prepares it into [h] and calls [bindFeature] once per feature.
 */
class q7_2(database: SqlDatabase, layer: LayerDb) {

    /** CREATE TABLE for the layer, without the geometry column. */
    @JvmField
    val a: String

    /** AddGeometryColumn query for the geometry column (XYZ), null for a scheme without one. */
    @JvmField
    val b: String?

    @JvmField
    val c: LayerDb = layer

    @JvmField
    val d: SqlDatabase = database

    @JvmField
    val e: DataScheme = layer.scheme!!

    @JvmField
    val f = ArrayList<String>()

    @JvmField
    val g = ArrayList<String>()

    /** Statement prepared by the caller, which also closes it. */
    @JvmField
    var h: PreparedStatement? = null

    val layer: LayerDb get() = c
    val database: SqlDatabase get() = d
    val scheme: DataScheme get() = e
    val columnNames: ArrayList<String> get() = f
    val placeholders: ArrayList<String> get() = g
    var statement: PreparedStatement?
        get() = h
        set(value) {
            h = value
        }

    init {
        val scheme = e
        val fields = StringBuilder()
        val geometryIndex = scheme.getGeometryIndex()
        for (i in 0 until scheme.getCount()) {
            if (i == geometryIndex) continue
            if (fields.isNotEmpty()) fields.append(", ")
            // A repeated attribute ID gets a numeric suffix: name, name_1, name_2.
            var id = scheme.getAttrId(i)
            var number = 0
            while (f.contains(id)) {
                number++
                id = scheme.getAttrId(i) + "_" + number
            }
            fields.append('"').append(id).append("\" ").append(scheme.getType(i).sqlTypes[0])
            f.add(id)
            g.add("?")
        }
        a = "CREATE TABLE \"" + layer.id + "\" (" + fields + ")"
        if (geometryIndex >= 0) {
            b = String.format(
                "SELECT AddGeometryColumn(\"%s\", \"%s\", " + scheme.getGeomCRS() + ", \"%s\", \"XYZ\")",
                layer.id, scheme.getAttrId(geometryIndex), scheme.getGeometryType().name
            )
            f.add(geometryIndex, scheme.getAttrId(geometryIndex))
            g.add(geometryIndex, "?")
        } else {
            b = null
        }
    }

    /**
     * Binds the values of one feature to the statement [h], column by column, and runs it. The
     * geometry goes as WKB with [dimension] coordinates; a single point, line or polygon is wrapped
     * into its multi form when [type] is a multi type. [srid] is the layer's CRS, which the
     * statement's GeomFromWKB(?, crs) already names, so the WKB carries none. [geometryArgs] follow
     * the WKB, for a geometry placeholder that takes more parameters.
     */
    fun a(values: AttributeValues, type: GeometryType?, srid: Int, dimension: Int, vararg geometryArgs: Any?) {
        val geometryIndex = e.getGeometryIndex()
        val args = ArrayList<Any?>()
        for (i in f.indices) {
            if (i == geometryIndex) {
                args.add(GeometryUtils.toWKB(dimension, toType(values.getGeometry()!!, type)))
                args.addAll(geometryArgs)
            } else {
                args.add(values.getValue(i))
            }
        }
        val statement = h!!
        SqlDatabase.bindArgs(statement, args.toTypedArray())
        statement.executeUpdate()
    }

    fun bindFeature(values: AttributeValues, type: GeometryType?, srid: Int, dimension: Int, vararg geometryArgs: Any?) =
        a(values, type, srid, dimension, *geometryArgs)

    private fun toType(geometry: Geometry, type: GeometryType?): Geometry {
        val factory = geometry.factory
        return when {
            type == GeometryType.MULTIPOINT && geometry is Point -> factory.createMultiPoint(arrayOf(geometry))
            type == GeometryType.MULTILINESTRING && geometry is LineString -> factory.createMultiLineString(arrayOf(geometry))
            type == GeometryType.MULTIPOLYGON && geometry is Polygon -> factory.createMultiPolygon(arrayOf(geometry))
            else -> geometry
        }
    }
}
