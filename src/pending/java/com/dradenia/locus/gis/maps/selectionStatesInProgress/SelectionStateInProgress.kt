/*
 * Holds an unfinished map selection: its geometry, serialized map state, and creation and update
 * times. writeObject emits created, the geometry as length-prefixed WKB, the length-prefixed map
 * state, and updated, and readObject consumes them in that same order. toDbItem turns the state
 * into a DbItemSimple flagged as in progress for display next to saved items.
 */
package com.dradenia.locus.gis.maps.selectionStatesInProgress

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DbItemSimple
import app.coordinate.CoordUtils
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import locus.api.objects.extra.Location
import app.common.ResourceStrings
import app.util8.ObjectReader
import app.util8.ObjectWriter
import org.locationtech.jts.geom.Geometry as Geometry2
import serialization.SerializableObject

/**
 * Holder for a selection state in progress.
 *
 * @see DbItemSimple
 *
 * @property created Creation time, also used as ID of the DB item.
 * @property geometry Selected geometry on the map.
 * @property mapState Serialized map state.
 * @property updated The last time when the item was updated.
 */
data class SelectionStateInProgress(
    var created: Long,
    var geometry: Geometry2,
    var mapState: ByteArray,
    var updated: Long
) : SerializableObject() {

    /**
     * Defaults used before readObject fills the fields: a point from a default Location, an empty
     * map state, and both times set to now.
     */
    constructor() : this(
        created = System.currentTimeMillis(),
        geometry = GeometryConverter.toPoint(Location()),
        mapState = ByteArray(0),
        updated = System.currentTimeMillis()
    )

    // serialization
    override fun getVersion(): Int = 0
    override fun readObject(version: Int, input: ObjectReader) {
        with(input) {
            created = readLong()
            // !! throws if the stored WKB cannot be parsed back into a geometry.
            geometry = GeometryUtils.readGeometryWKB2(readBytes(readInt()))!!
            mapState = readBytes(readInt())
            updated = readLong()
        }
    }
    override fun writeObject(out: ObjectWriter) {
        with(out) {
            writeLong(created)
            // Encoded with GeometryUtils.toWKB(2, …); readObject decodes it with readGeometryWKB2.
            val wkb = GeometryUtils.toWKB(2, geometry)
            writeInt(wkb.size)
            writeBytes(wkb)
            writeInt(mapState.size)
            writeBytes(mapState)
            writeLong(updated)
        }
    }

    /**
     * created serves as the item's id and the caller supplies the name. The apply block copies
     * both times and the geometry, sets inProgress, attaches the map state and formats created
     * with CoordUtils.dateTimeFormat for display.
     */
    fun toDbItem(name: String): DbItemSimple = DbItemSimple(
        created,
        name,
        geometry,
        "",
        ResourceStrings.getString(R.string.in_progress),
        mapOf<String, Any>()
    ).apply {
        timeCreatedText = CoordUtils.dateTimeFormat.format(this@SelectionStateInProgress.created)
        timeCreated = this@SelectionStateInProgress.created
        timeUpdated = this@SelectionStateInProgress.updated
        this.geometry = this@SelectionStateInProgress.geometry
        inProgress = true
        setMapState(this@SelectionStateInProgress.mapState)
    }
}
