package com.dradenia.locus.features.getLocation

import serialization.ObjectLoader

import app.util8.ObjectReader
import app.util8.ObjectWriter
import locus.api.objects.extra.Location
import serialization.SerializableObject
import badge.util.CommonUtils

/**
 * Class represents custom Locations.
 *
 * @param id Internal custom location ID.
 * @param name Custom location name.
 * @param icon Custom location icon.
 * @param location Custom location data.
 */
data class GetLocationCustom(

    var id: String = CommonUtils.randomUuid(),

    var name: String = "",

    var icon: String = "",

    var location: Location = Location()

) : SerializableObject() {

    /**
     * readObject ignores version, so a field change needs a new version and a branch there.
     */
    override fun getVersion(): Int {
        return 0
    }

    /**
     * Order must match readObject: id, name, icon, then location.
     */
    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(id)
        writer.writeString(name)
        writer.writeString(icon)
        location.write(writer)
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        id = reader.readString()
        name = reader.readString()
        icon = reader.readString()
        location = ObjectLoader.read(Location::class.java, reader)
    }
}
