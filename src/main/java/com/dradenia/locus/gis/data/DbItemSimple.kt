package com.dradenia.locus.gis.data

import org.locationtech.jts.geom.Geometry
import locus.api.objects.geoData.GeoData
import app.util8.ObjectReader
import app.util8.ObjectWriter

/**
 * Class for simple representation of Geodata item in linked db. It contains the attributes that
 * entry has in the database and its corresponding attributes values.
 *
 * @param itemId Id of item in its layer.
 * @param layerId Id of db layer.
 * @param geometry geometry of item
 * @param label Label of item
 * @param description Description of item
 * @param extraAttributesValues Map of all other attributes attached to item.
 */
class DbItemSimple(
    val itemId: Long,
    val layerId: String,
    var geometry: Geometry,
    val label: String,
    val description: String,
    val extraAttributesValues: Map<*, *>
) : GeoData() {

    /**
     * Read and write below touch no data, so none of these properties are carried through the
     * object stream.
     */
    // --- mainact: in-progress selection shown as an item (SelectionStateInProgress.toDbItem) ---
    /** Creation time of the in-progress selection, formatted for display. */
    var timeCreatedText: String = ""

    /** Creation time of the in-progress selection, ms. */
    var timeCreated: Long = 0L

    /** Last update time of the in-progress selection, ms. */
    var timeUpdated: Long = 0L

    /** Whether the item stands for a saved in-progress selection rather than a stored feature. */
    var inProgress: Boolean = false

    private var _mapState: ByteArray? = null

    /** Serialized map state of the in-progress selection, if any. */
    val mapState: ByteArray?
        get() = _mapState

    fun setMapState(state: ByteArray?) {
        _mapState = state
    }
    // --- end mainact ---

    override fun getVersion(): Int = 0

    override fun readObject(version: Int, dr: ObjectReader) {
    }

    override fun writeObject(dw: ObjectWriter) {
    }

    /**
     * Equality covers exactly the six constructor properties. hashCode must combine the same set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DbItemSimple) {
            return false
        }

        if (itemId != other.itemId) {
            return false
        }
        if (layerId != other.layerId) {
            return false
        }
        // geometry is mutable. Changing it while the item is in a hash-based collection changes
        // its hashCode.
        if (geometry != other.geometry) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (description != other.description) {
            return false
        }
        // Map equality compares entries, not the map implementation.
        if (extraAttributesValues != other.extraAttributesValues) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination over the same fields equals compares.
        var result = itemId.hashCode()
        result = 31 * result + layerId.hashCode()
        result = 31 * result + geometry.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + extraAttributesValues.hashCode()
        return result
    }

    override fun toString(): String {
        return "DbItemSimple(" +
                "itemId=$itemId" +
                ", layerId=$layerId" +
                ", geometry=$geometry" +
                ", label=$label" +
                ", description=$description" +
                ", extraAttributesValues=$extraAttributesValues" +
                ")"
    }
}
