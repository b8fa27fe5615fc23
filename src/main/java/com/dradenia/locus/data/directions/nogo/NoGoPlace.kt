package com.dradenia.locus.data.directions.nogo

import app.util8.ObjectReader
import app.util8.ObjectWriter
import locus.api.objects.extra.Location
import serialization.SerializableObject

/**
 * Class holding information about single "No go place" place.
 */
class NoGoPlace : SerializableObject() {

    // defines time of the creation
    var createdTime = System.currentTimeMillis()

    // name of this no-go place
    @JvmField
    var name: String = ""

    // position of the no-go place
    @JvmField
    var location: Location? = null

    // radius of the no-go place
    @JvmField
    var radius = 100f

    // time when this no-go place expires
    var expiration = 0L

    // defines if this no-go place is enabled or not
    var enabled: Boolean = true

    // defines if this no-go place is shown on the map
    var showOnMap: Boolean = true

    // defines if this no-go place is shown in the "list" panel
    var showInList: Boolean = true

    /**
     * Fields are read in exactly the order writeObject writes them; reordering either side breaks
     * stored data.
     */
    override fun readObject(version: Int, dataReader: ObjectReader) {
        createdTime = dataReader.readLong()
        name = dataReader.readString()
        // A true flag means a Location follows; otherwise location is left unchanged.
        if (dataReader.readBoolean()) {
            location = Location().apply {
                read(dataReader)
            }
        }
        radius = dataReader.readFloat()
        expiration = dataReader.readLong()
        enabled = dataReader.readBoolean()
        showOnMap = dataReader.readBoolean()
        showInList = dataReader.readBoolean()
    }

    override fun writeObject(dataWriter: ObjectWriter) {
        dataWriter.writeLong(createdTime)
        dataWriter.writeString(name)
        // The presence flag precedes the Location so readObject knows whether to read one; a null
        // location writes only the flag.
        location?.apply {
            dataWriter.writeBoolean(true)
            write(dataWriter)
        } ?: dataWriter.writeBoolean(false)
        dataWriter.writeFloat(radius)
        dataWriter.writeLong(expiration)
        dataWriter.writeBoolean(enabled)
        dataWriter.writeBoolean(showOnMap)
        dataWriter.writeBoolean(showInList)
    }

    /**
     * readObject does not consult version, so all stored data must share this single layout.
     */
    override fun getVersion(): Int = 0
}
