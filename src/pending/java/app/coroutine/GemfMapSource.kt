/*
 * Reads a GEMF tile archive, possibly split across numbered part files, and serves tiles from it.
 * The constructor collects the sizes and paths of the base file and its -1, -2, ... parts.
 * readZoomLevels or createZoomLevels then opens the base file and parses its header, config labels
 * and range index through readGemfIndex. They either read cached config records or build and write
 * them with merged coverage. loadTile3 later finds a matching range, reads its per-tile table from
 * the shared mapFile2 and takes the tile bytes from whichever part holds them.
 */
package app.coroutine

import app.map.FileMapSource
import app.map.MapConfigRecord
import app.map.MapHelper
import app.map.layer2.TileLayer
import app.map.util.MapUtils
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.locus.tiles.OnlineManager
import app.location3.FileUtils
import app.parse.ValueParser
import app.reflect2.MathUtils
import app.tiles3.MapTileRenderer
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.maps.core.MapConfig
import geo.projection.GeometryUtils
import app.exception.DatabaseCorruptException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import p50.FragmentHelper
import tiles.TileContent
import tiles.TileRequest
import androidx.collection.SparseArrayCompat as DataStoreFailure
import app.io.StreamCloser

/**
 * Map source that supports loading GEMF format map file.
 */
class GemfMapSource(file: File) : FileMapSource(file, 100501) {
    /**
     * List of all partial GEMF file sizes. A GEMF file may be split into
     * more files with ending *-1, *-2, ...
     */
    val tileSizes = arrayListOf<Long>()
    /**
     * List of all partial GEMF file paths.
     */
    val filePaths = arrayListOf<String>()

    /**
     * Base file kept open read-only once readGemfIndex runs; loadTile3 seeks it for every tile and
     * onInit closes it.
     */
    lateinit var mapFile2: RandomAccessFile
    /**
     * Label text of each config, keyed by the index read from the header; a repeated index
     * replaces the earlier label.
     */
    val labelCache = DataStoreFailure<String>(0)
    /**
     * Marks each config index seen in the header; loadTile3 looks it up by a range's zoomLevel and
     * unwraps the result.
     */
    val loadedCache = DataStoreFailure<Boolean>(0)
    /**
     * Ranges in file order; loadTile3 uses the first one that matches a request.
     */
    val tileIndex = arrayListOf<TileRequestArgs>()
    val rasterScale: Float

    init {
        // Part suffixes start at -1 after the base file, and the loop stops at the first missing
        // file, so a gap ends the list and a missing base file leaves both lists empty.
        var i = 1
        var tmpFile = file
        while (tmpFile.exists()) {
            tileSizes.add(tmpFile.length())
            filePaths.add(tmpFile.absolutePath)
            tmpFile = File("${file.absolutePath}-$i")
            i++
        }

        rasterScale = MapHelper.getRasterScale()
    }

    override fun getScaleFactor(): Float {
        return rasterScale
    }

    /**
     * Total bytes over the base file and all part files.
     */
    override val size: Long
        get() = tileSizes.sum()

    /**
     * The index is still parsed, without building coverage, so tileIndex and mapFile2 are ready;
     * then the count and records are read in the order createZoomLevels wrote them.
     */
    override fun readZoomLevels(list: ArrayList<MapConfigRecord>, reader: ByteArrayReader) {
        val file = mapFile
        // On a missing file or a failed parse, onInit closes any opened file and nothing is added
        // to list.
        if (FileUtils.safeExists(file) == false || file.isFile == false) {
            onInit()
            return
        }
        if (!readGemfIndex(list, false)) {
            onInit()
            return
        }

        for (i in 0 until reader.readInt()) {
            list.add(MapConfigRecord.readRecord(reader))
        }
    }

    /**
     * Builds records from merged coverage and writes the count followed by each record, the layout
     * readZoomLevels reads back.
     */
    override fun createZoomLevels(list: ArrayList<MapConfigRecord>, writer: ByteArrayWriter) {
        val file = mapFile
        if (FileUtils.safeExists(file) == false || file.isFile == false) {
            onInit()
            return
        }
        if (!readGemfIndex(list, true)) {
            onInit()
            return
        }

        // fill default writer with created collection
        writer.writeInt(list.size)
        for (point in list) {
            point.writeTo(writer)
        }
    }

    /**
     * Read map's configuration and tile index.
     */
    private fun readGemfIndex(list: ArrayList<MapConfigRecord>, combineAreas: Boolean): Boolean {
        try {
            // open map file in read-only mode
            mapFile2 = RandomAccessFile(mapFile, "r")

            // read GEMF index
            val gemfVersion = mapFile2.readInt()
            if (gemfVersion != 4) {
                throw DatabaseCorruptException("Wrong GEMF version: `$gemfVersion`. Only version `4` is supported.")
            }

            val tileSize = mapFile2.readInt()
            if (tileSize != 256) {
                throw DatabaseCorruptException("\"Wrong tile size `$tileSize`. Only `256px` is supported.")
            }

            // initialize map configs
            val configSize = mapFile2.readInt()
            for (i in 0 until configSize) {
                val index = mapFile2.readInt()
                val len = mapFile2.readInt()
                // Rejects a length that would run past the end of the file before the buffer is
                // allocated.
                if (len < 0 || len > mapFile2.length() - mapFile2.filePointer) {
                    throw DatabaseCorruptException("Invalid config length `$len`.")
                }
                val buffer = ByteArray(len)
                mapFile2.read(buffer, 0, len)
                val labels = buffer.toString(Charsets.UTF_8)
                labelCache.put(index, labels)
                loadedCache.put(index, true)
                // For a label containing "<Locus;", the text from the eighth character up to the
                // first ">" is parsed as an id with default 0; a found map replaces info.
                if (labels.indexOf("<Locus;") != -1) {
                    val locusMap = OnlineManager.getMap(
                        ValueParser.toIntOrDefault(0, labels.substring(7, labels.indexOf(">")))
                    )
                    if (locusMap != null) {
                        info = locusMap
                    }
                }
            }

            // initialize index
            val indexSize = mapFile2.readInt()
            for (i in 0 until indexSize) {
                val r = TileRequestArgs()
                r.configIndex = mapFile2.readInt() + 8
                r.startX = mapFile2.readInt()
                r.endX = mapFile2.readInt()
                r.startY = mapFile2.readInt()
                r.endY = mapFile2.readInt()
                r.zoomLevel = mapFile2.readInt()
                r.updateTime = mapFile2.readLong()
                tileIndex.add(r)
            }

            // merge covered areas of the same config into list records
            if (combineAreas) {
                // One MapLayerInfo per distinct configIndex; each later range of the same config
                // grows its layer by a union with the bounds from its start tile to its end tile.
                val coverage = arrayListOf<MapLayerInfo>()
                for (item in tileIndex) {
                    var layer = coverage.firstOrNull { it.configIndex == item.configIndex }
                    if (layer == null) {
                        coverage.add(MapLayerInfo(this, item))
                    } else {
                        val currentLayer = layer.layer
                        val startLocation = MapHelper.getTileStartLocation(layer.mapConfig, item.startX, item.startY)
                        val endLocation = MapHelper.getTileEndLocation(layer.mapConfig, item.endX, item.endY)
                        layer.layer = currentLayer.union(
                            GeometryUtils.toGeometry(MathUtils.createBounds(startLocation, endLocation))
                        )
                    }
                }
                // add to list all items
                for (item in coverage) {
                    list.add(MapConfigRecord(item.mapConfig).apply {
                        payload = item.layer.copy()
                    })
                }
            }

            // we are done
            return true

        } catch (e: FileNotFoundException) {
            // Returning false makes the caller run onInit and add no records.
            Logger.w(e, tag = "Map") { "FileNotFound reading GEMF" }
            return false

        } catch (e: IOException) {
            Logger.w(e, tag = "Map") { "IOException reading GEMF" }
            return false
        }
    }

    /**
     * Stores the wrapped x, the raw y and the config's own zoom level, which loadTile3 matches
     * against the index.
     */
    override fun createRequest(layer: TileLayer, mapConfig: MapConfig, x: Int, y: Int, zoomLevel: Int): TileRequest {
        val r = super.createRequest(layer, mapConfig, x, y, zoomLevel)
        val configZoom = mapConfig.zoomLevel
        r.previousX = info.wrapTileIndex(x, configZoom)
        r.previousY = y
        r.previousZoom = configZoom
        return r
    }

    /**
     * Does nothing if no index read has opened mapFile2.
     */
    override fun onInit() {
        if (this::mapFile2.isInitialized) {
            StreamCloser.closeQuietly(mapFile2)
        }
    }

    override val iconRes: Int get() = R.drawable.ic_custom_map_gemf

    override fun loadTile3(r: TileRequest): TileContent {
        // Holding this lock stops seeks and reads on the shared mapFile2 from interleaving between
        // threads.
        synchronized(info) {
            var ra: TileRequestArgs? = null
            for (zi in tileIndex) {
                // A range matches when previousZoom equals its configIndex, the tile lies within
                // its inclusive x and y bounds, and loadedCache holds true for its zoomLevel.
                if (r.previousZoom == zi.configIndex &&
                    (r.previousX >= zi.startX && r.previousX <= zi.endX) &&
                    (r.previousY >= zi.startY && r.previousY <= zi.endY) &&
                    loadedCache.get(zi.zoomLevel)!!
                ) {
                    ra = zi
                    break
                }
            }

            // When no range covers the tile, a valid placeholder is returned instead of an error.
            if (ra == null) {
                return TileContent(r.keyHash).apply {
                    image = MapTileRenderer.placeholderBitmap
                    isValid = true
                }
            }

            // read tile image from selected range
            var data: ByteArray? = null
            // The table is ordered column by column: with startX 10, startY 20, endY 23 (w = 4),
            // tile x 11, y 22 sits at ((1 * 4) + 2) * 12 = 72 bytes past updateTime.
            val w = ra.endY - ra.startY + 1
            val offset = ((r.previousX - ra.startX) * w + (r.previousY - ra.startY)) * 12L + ra.updateTime
            var len = 0
            var success = false
            try {
                mapFile2.seek(offset)
                // Each table entry is an 8-byte tileStart and a 4-byte length, hence 12 bytes per
                // tile.
                var tileStart = mapFile2.readLong()
                len = mapFile2.readInt()

                if (len != 0) {
                    // check which part of GEMF to use
                    var file = mapFile2
                    // Offsets run across all parts: with sizes [1000, 500, 800], tileStart 1200
                    // drops 1000 to become 200 in part 1. The loop never moves past the last part.
                    if (tileStart >= tileSizes[0]) {
                        var index = 0
                        val loop = tileSizes.size
                        while (index < loop - 1 && tileStart >= tileSizes[index]) {
                            tileStart -= tileSizes[index]
                            index++
                        }
                        file = RandomAccessFile(filePaths[index], "r")
                    }

                    // Reads only when the stated range fits inside the chosen file.
                    if (tileStart >= 0 && len > 0 && len <= file.length() - tileStart) {
                        data = ByteArray(len)
                        file.seek(tileStart)
                        if (file.read(data, 0, data.size) == len) {
                            success = true
                        }
                    }
                    // close auxillary file
                    if (!file.equals(mapFile2)) {
                        StreamCloser.closeQuietly(file)
                    }
                }
            } catch (e: IOException) {
                Logger.e(e, "Map") { "directDownload($r)" }
            }

            // A zero length gives the default image, a full read is decoded, and any short read or
            // IO error also falls back to the default image.
            return when {
                len == 0 -> MapUtils.createDefaultImageRequest(r.keyHash)
                success -> MapUtils.decodeImageRequest(r.keyHash, data!!)
                else -> {
                    // debug log
                    Logger.d(tag = "Map") { "directDownload(), unable to load data" }
                    MapUtils.createDefaultImageRequest(r.keyHash)
                }
            }
        }
    }
}
