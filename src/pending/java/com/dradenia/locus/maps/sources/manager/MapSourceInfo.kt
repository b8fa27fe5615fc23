package com.dradenia.locus.maps.sources.manager

import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.location3.FileUtils
import org.locationtech.jts.geom.Geometry as Geometry2
import org.locationtech.jts.io.WKBReader
import app.coroutine.CompositeMapSource
import app.coroutine.OsmMapFile
import app.map.FileMapSource
import app.dispatch6.OfflineMapManager
import app.common.ResourceStrings
import serialization.SerializableObject
import app.strings.hasText
import org.locationtech.jts.io.WKBWriter
import java.io.IOException

/**
 * Summary of a map source that can be stored and restored; readObject must read fields in exactly
 * the order writeObject writes them.
 */
class MapSourceInfo : SerializableObject {

    /** Storage internal name of the map. */
    @JvmField
    var name = ""

    /** Title of this map source. */
    @JvmField
    var title = ""

    /** Optional description. */
    var description = ""

    /** Path where map data are stored. */
    @JvmField
    var filePath = ""

    /** Same as [filePath]. */
    val path: String
        get() = filePath

    /** List of all layers. */
    @JvmField
    val layers = ArrayList<MapSourceLayerInfo>()

    /** Additional map properties. */
    val properties = HashMap<String, String>()

    /** Format of the tile (format of the cut PNG tiles). */
    @JvmField
    var mapFormat = 0

    /** The type id of the map source (e.g. 101605 for vector maps), the same as [mapFormat]. */
    val typeId: Int
        get() = mapFormat

    /** Size of data. */
    var dataSize: Long = 0

    /** Map icon or name of map file. */
    var source: Any? = null

    /** Minimal zoom of this map. */
    @JvmField
    var minZoom = 0

    /** Maximum zoom of this map. */
    var maxZoom = 0

    /** Shape of map coverage area. */
    lateinit var coverage: Geometry2

    constructor()

    /**
     * Constructor.
     *
     * @param mapSource map source
     */
    @Throws(IOException::class)
    constructor(mapSource: FileMapSource) : this() {
        // preload some listed data
        val layerConfigs = mapSource.zoomLevels
        // Only the canonical path of this file is kept, so later reads do not depend on the
        // current working directory.
        val file = mapSource.mapFile

        // basic attributes
        mapFormat = mapSource.tileSize
        name = mapSource.mapKey
        title = mapSource.title
        if (mapSource is CompositeMapSource) {
            description = mapSource.fileName
        }

        // store path and size
        filePath = file.canonicalPath
        dataSize = mapSource.size

        // add map item source
        val pngFile = mapSource.pngFile
        // A stored PNG path takes precedence over the built-in icon resource id.
        if (FileUtils.safeExists(pngFile)) {
            source = pngFile.canonicalPath
        } else {
            source = mapSource.iconRes
        }

        // store loaded data
        minZoom = mapSource.info.id
        maxZoom = mapSource.firstTileWidth

        // OSM specific data
        if (mapSource is OsmMapFile) {
            properties["loSource"] = mapSource.getMapProvider().name
            // An unknown map version is stored as an empty string, not left out.
            val mapsForge = OfflineMapManager.getMapsForgeVersion2(file)
            properties["loMapVer"] = mapsForge?.name ?: ""
            // Stored as "1" or "0" because properties hold only strings.
            properties["loMapValid"] = if (mapSource.isValid2) "1" else "0"
            properties["loAddressVer"] = mapSource.versionDbAddress.toString()
            properties["loPoiVer"] = mapSource.versionDbPoi.toString()
        }

        // add primary country
        val prim = mapSource.folder.takeIf { !it.isBlank() }
        // Blank folder names are never stored, so getProperty returns "" for them.
        if (prim != null) {
            properties["areaPrim"] = prim
        }

        // add secondary country
        val sec = mapSource.subfolder.takeIf { !it.isBlank() }
        if (sec != null) {
            properties["areaSec"] = sec
        }

        // add region name
        val reg = mapSource.leafName.takeIf { !it.isBlank() }
        if (reg != null) {
            properties["areaReg"] = reg
        }

        // load map coverage shape
        coverage = mapSource.coverage!!.copy()

        // go through all layers
        for (i in layerConfigs.indices) {
            val layerConfig = layerConfigs[i]
            val info = MapSourceLayerInfo()
            info.opacity = layerConfig.factor.toDouble()
            info.name = layerConfig.config.name
            // Index equals the position in zoomLevels, e.g. the third zoom level gets index 2.
            info.index = i
            layers.add(info)
        }

        // sort layers according to ascending index
        layers.sortBy { it.index }
    }

    /**
     * Get stored property, or empty string if not defined.
     */
    fun getProperty(key: String): String {
        // An empty string stands for both a missing key and an empty value.
        return properties[key] ?: ""
    }

    // OBJECT METHODS

    override fun getVersion(): Int = 8

    override fun readObject(version: Int, reader: ObjectReader) {
        // read type of map (256 / 512 / 1024)
        mapFormat = reader.readInt()

        // read unique name
        name = reader.readString()

        // read unique title
        title = reader.readString()

        // read description
        description = reader.readString()

        // read map source
        reader.readString().takeIf { it.hasText() }?.apply {
            // First string is a resource name, converted back to an id.
            source = ResourceStrings.getIdFromName(this)
        }
        // Second string is a file path; when both have text, the path overrides the resource id.
        reader.readString().takeIf { it.hasText() }?.apply {
            source = this
        }

        // read path (can be empty for On-Demand maps)
        filePath = reader.readString()

        // read data size
        dataSize = reader.readLong()

        // load coverage geometry
        coverage = WKBReader().read(reader.readBytes(reader.readInt()))

        // read minimal and maximal map zoom level
        minZoom = reader.readInt()
        // Everything below must stay in the same order as writeObject.
        maxZoom = reader.readInt()

        // read layers
        layers.addAll(
                reader.readList(MapSourceLayerInfo::class.java)
        )

        // read properties
        properties.clear()
        // Count first, then that many key and value pairs, matching writeObject.
        for (i in 0 until reader.readInt()) {
            properties[reader.readString()] = reader.readString()
        }
    }

    override fun writeObject(writer: ObjectWriter) {
        writer.writeInt(mapFormat)
        writer.writeString(name)
        writer.writeString(title)
        writer.writeString(description)
        source.let {
            // Each branch writes exactly two strings, one of them empty, because readObject reads
            // two strings at this point.
            when (it) {
                is Int -> {
                    writer.writeString(ResourceStrings.getNameFromId(it))
                    writer.writeString("")
                }
                is String -> {
                    writer.writeString("")
                    writer.writeString(it)
                }
            }
        }

        writer.writeString(filePath)
        writer.writeLong(dataSize)

        // write geometry
        val coverageWkb = WKBWriter(2).write(coverage)
        // Length-prefixed WKB block; readObject restores it through WKBReader at the same
        // position.
        writer.writeInt(coverageWkb.size)
        writer.writeBytes(coverageWkb)

        // write minimal / maximal zoom levels
        writer.writeInt(minZoom)
        writer.writeInt(maxZoom)

        // write layers
        writer.writeList(layers)

        // write properties
        writer.writeInt(properties.size)
        // Pairs are written in map iteration order; readObject does not depend on that order.
        properties.keys.forEach { key ->
            writer.writeString(key)
            writer.writeString(properties[key])
        }
    }

    override fun toString(): String {
        return "MapSourceInfo [mapFormat: $mapFormat, title: $title, filePath: $filePath]"
    }
}
