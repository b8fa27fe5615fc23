/*
 * Holds a named SLD style as three lists of symbolizers, one each for points, lines and polygons.
 * Binary serialization writes the name and then the three lists in a fixed order, and readObject
 * must read them back in that same order. equals, hashCode and toString all cover the same four
 * values.
 */
package com.dradenia.locus.gis.project.layers.styles.sld

import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject
import java.util.ArrayList

/**
 * SLD (StyledLayerDescriptor) style with its point, line and polygon symbolizers.
 */
class Style(
    val pointSymbolizers: ArrayList<PointSymbolizer> = ArrayList(),
    val lineSymbolizers: ArrayList<LineSymbolizer> = ArrayList(),
    val polygonSymbolizers: ArrayList<PolygonSymbolizer> = ArrayList()
) : SerializableObject() {

    var name = ""

    override fun getVersion() = 1

    override fun writeObject(writer: ObjectWriter) {
        writer.writeString(name)
        writer.writeList(pointSymbolizers)
        writer.writeList(lineSymbolizers)
        writer.writeList(polygonSymbolizers)
    }

    /**
     * Appends to the existing lists instead of replacing them, so reading into a Style that
     * already has symbolizers keeps the old entries ahead of the newly read ones.
     */
    override fun readObject(version: Int, reader: ObjectReader) {
        name = reader.readString()
        pointSymbolizers.addAll(reader.readList(PointSymbolizer::class.java))
        lineSymbolizers.addAll(reader.readList(LineSymbolizer::class.java))
        polygonSymbolizers.addAll(reader.readList(PolygonSymbolizer::class.java))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Style) return false
        return name == other.name &&
            pointSymbolizers == other.pointSymbolizers &&
            lineSymbolizers == other.lineSymbolizers &&
            polygonSymbolizers == other.polygonSymbolizers
    }

    /**
     * Combines the same four values that equals compares, so equal styles always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + pointSymbolizers.hashCode()
        result = 31 * result + lineSymbolizers.hashCode()
        result = 31 * result + polygonSymbolizers.hashCode()
        return result
    }

    override fun toString(): String {
        return "Style(name=$name, pointSymbolizers=$pointSymbolizers, lineSymbolizers=$lineSymbolizers, polygonSymbolizers=$polygonSymbolizers)"
    }
}
