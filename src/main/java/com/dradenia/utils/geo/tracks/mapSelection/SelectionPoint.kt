package com.dradenia.utils.geo.tracks.mapSelection

import app.storage.SerializableObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import locus.api.objects.extra.Location

/**
 * Internal state of point represented on map. Object
 * contains only basic information.
 */
class SelectionPoint : SerializableObject {

    // time of creation
    @JvmField
    var timestamp = System.nanoTime()
    // is this point selected?
    @JvmField
    var selected = false
    // location that is attached to this point
    @JvmField
    var location = Location()
    // point name
    @JvmField
    var name = ""
    // is point hidden?
    @JvmField
    var hidden = false
    // point icon name
    var iconName = "z-ico02.png"
    // point additional note
    @JvmField
    var note = ""
    // is label visible?
    var showLabel = true
    // icon size
    var iconSize = 100
    // is point marked?
    @get:JvmName("isMarked")
    var marked = false

    /**
     * Constructor.
     * @param location source location
     * @param selected is point selected
     */
    constructor(location: Location, selected: Boolean) {
        this.selected = selected
        this.location = location
    }

    constructor()

    // OBJECT IN/OUT

    override fun getVersion(): Int {
        return 4
    }

    override fun writeObject(output: ObjectWriter) {
        // Field order here is the wire format: readObject must read in the same order, and new
        // fields go only at the end behind a raised getVersion.
        output.writeLong(timestamp)
        output.write(if (selected) 1 else 0)
        // A flag byte says whether a location follows: 1 means a serialized Location comes next, 0
        // means none was written.
        if (location.isValid()) {
            output.write(1)
            location.write(output)
        } else {
            output.write(0)
        }
        output.writeString(name)
        output.write(if (hidden) 1 else 0)
        // since 1
        output.write(0)
        output.writeString(iconName)
        output.writeString(note)
        // since 2
        output.writeInt(iconSize)
        // since 3
        output.write(if (showLabel) 1 else 0)
        // since 4
        output.write(if (marked) 1 else 0)
    }

    /**
     * Each version-guarded block reads fields added in that version, so older data keeps the
     * defaults of the declarations for the newer fields.
     */
    override fun readObject(version: Int, input: ObjectReader) {
        timestamp = input.readLong()
        selected = input.readBoolean()
        // When the flag is false, location is left unchanged, so a new instance keeps its empty
        // Location().
        if (input.readBoolean()) {
            val l = Location()
            l.read(input)
            location = l
        }
        name = input.readString()
        hidden = input.readBoolean()
        if (version >= 1) {
            input.readBoolean()
            iconName = input.readString()
            note = input.readString()
        }
        if (version >= 2) {
            iconSize = input.readInt()
        }
        if (version >= 3) {
            showLabel = input.readBoolean()
        }
        if (version >= 4) {
            marked = input.readBoolean()
        }
    }
}
