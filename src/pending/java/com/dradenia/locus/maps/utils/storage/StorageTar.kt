/*
 * Builds and keeps a compact tile index for a map stored as a tar archive, then serves raw tile
 * bytes from it. indexTarFile walks the tar headers, works out the tile name prefix from the first
 * matching entry, parses each tile name into a TileCoord and records any root-level .xml or .map
 * entry as metadata. Missing grid cells are then filled with placeholder coordinates, and the
 * tiles are sorted into a 12-byte-per-record array. initializeTileSize and readTileBytes read that
 * array through readIndexEntry. readObject and writeObject persist the path, tile size, metadata,
 * base prefix and index, but not tilePrefix or extensionLength.
 */
package com.dradenia.locus.maps.utils.storage

import android.graphics.Bitmap
import app.autozoom.ProblemCollector
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.tiles3.MapTileRenderer
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject
import app.tiles.ParsedNumber
import app.tiles.TileCoord
import utils.IoUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.ceil

class StorageTar : SerializableObject() {

    // variables related to tile size
    var tileWidth = 0
    /**
     * Both stay 0 until initializeTileSize decodes a tile or readObject restores them.
     */
    var tileHeight = 0

    // tar index
    var index: ByteArray? = null

    // tar file
    var tarFile: RandomAccessFile? = null

    // optional variables
    var path: String? = null
    /**
     * Directory part of the first entry name containing a slash, including the trailing slash.
     */
    var basePrefix: String? = null
    /**
     * Rebuilt on each indexing pass and not persisted; null until a suitable tile name is seen.
     */
    var tilePrefix: String? = null
    /**
     * Length of the tile name's extension including the dot, e.g. 4 for ".png"; it is cut off
     * before the name is parsed.
     */
    var extensionLength = 0
    /**
     * Offset, size and type stay -1 unless a root-level .xml or .map entry is found.
     */
    var metaOffset: Long = -1
    var metaSize = -1
    var metaType = -1

    // tar index for tar file
    fun indexTarFile() {
        // validate path
        val tarPath = path ?: return
        // The debug line is emitted only when the category threshold is at or below 3.
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "indexTarFile(), path:$tarPath")
        }

        // init tar file
        var openedFile: RandomAccessFile? = null
        try {
            val raf = RandomAccessFile(File(tarPath), "r")
            openedFile = raf
            var currDataPos = 0L
            var currPos = 0L
            var currDataSize = 0
            // Only the first 136 bytes of each 512-byte header are read, which covers the 100-byte
            // name and the octal size field at 124.
            val hdrBuffer = ByteArray(136)
            var prevFilename = ""

            // go over each tar entry
            val map = HashMap<Int, TileCoord>()
            var minX = Integer.MAX_VALUE
            var maxX = Integer.MIN_VALUE
            var minY = Integer.MAX_VALUE
            var maxY = Integer.MIN_VALUE
            while (true) {
                // skip data of previous entry, headers are aligned to 512 bytes
                val nextEntryPos = ceil(currDataSize / 512.0f).toLong() * 512L + currDataPos
                // currPos is just past the last header read, so after the first header (136) the
                // skip to 1536 is 1400 bytes.
                raf.skipBytes((nextEntryPos - currPos).toInt())
                val bytesRead = raf.read(hdrBuffer)
                // End of file stops the scan with whatever was collected.
                if (bytesRead == -1) {
                    break
                }
                currPos = bytesRead + nextEntryPos

                // read filename
                val parsedFilename = String(hdrBuffer, 0, 100).trim { it <= ' ' }
                // An all-blank name, as in the zero blocks that end an archive, also stops the
                // scan.
                if (parsedFilename.isEmpty()) {
                    break
                }
                val fullFilename = parsedFilename.replace('\\', '/')

                // calculate size for current entry
                currDataSize = 0
                // Parses eleven octal digits, treating spaces as '0'; e.g. "00000001750" gives
                // 1000.
                for (i in 124..134) {
                    if (hdrBuffer[i].toInt().toChar() == ' ') {
                        hdrBuffer[i] = '0'.code.toByte()
                    }
                    currDataSize = currDataSize * 8 + (hdrBuffer[i] - '0'.code.toByte())
                }

                // store data position of current entry
                currDataPos = nextEntryPos + 512

                // stop on repeated entry
                if (fullFilename == prevFilename) {
                    // A repeated name returns at once, skipping the index build, but finally still
                    // closes the file.
                    return
                }

                // find base directory prefix
                if (basePrefix == null) {
                    val fIndex = fullFilename.lastIndexOf("/")
                    if (fIndex != -1) {
                        basePrefix = fullFilename.substring(0, fIndex + 1)
                    }
                }

                // retrieve first tile path
                if (tilePrefix == null && basePrefix != null && fullFilename.startsWith(basePrefix!!)) {
                    // extract tile prefix
                    if (fullFilename.length > basePrefix!!.length) {
                        // Example: basePrefix "map/" and name "map/z12_100_200.png" give postfix
                        // "z12_100_200.png".
                        val postfix = fullFilename.substring(
                            basePrefix!!.length
                        )
                        var underscoreCount = 0
                        for (i in 0 until postfix.length) {
                            if (postfix[i] == '_') {
                                underscoreCount++
                            }
                        }
                        var normalizedUnderscoreCount = 0
                        when (underscoreCount) {
                            // One underscore, as in "100_200.png", means the name holds only the
                            // coordinates.
                            1 -> {
                                // tiles directly under base prefix
                                tilePrefix = basePrefix
                            }

                            // Two underscores: "z12_100_200.png" gives tilePrefix "map/z12_", so
                            // the last two numbers remain.
                            2 -> {
                                // prefix ends with first underscore
                                val firstIndex = postfix.indexOf('_')
                                tilePrefix = basePrefix + postfix.substring(0, firstIndex + 1)
                            }

                            else -> {
                                // prefix ends with the second to last underscore
                                normalizedUnderscoreCount = underscoreCount - 1
                                // With three underscores, "a_b_100_200.png" stops at the second
                                // one and gives "map/a_b_". With none, the target is -1 and is
                                // never reached, so tilePrefix stays null and the next entry is
                                // tried.
                                var tempCount = 0
                                for (i in 0 until postfix.length) {
                                    if (postfix[i] == '_') {
                                        tempCount++
                                    }
                                    if (normalizedUnderscoreCount == tempCount) {
                                        tilePrefix = basePrefix + postfix.substring(0, i + 1)
                                        break
                                    }
                                }
                            }
                        }

                        // find extension length
                        extensionLength = if (postfix.contains(".")) {
                            // The last dot is used, so "x.tar.png" gives ".png".
                            val extIndex = postfix.lastIndexOf('.')
                            postfix.substring(extIndex).length
                        } else {
                            0
                        }
                    }
                }

                // tile entry
                if (tilePrefix != null && fullFilename.startsWith(tilePrefix!!)) {
                    // extract tile position
                    var sx = fullFilename.substring(tilePrefix!!.length, fullFilename.length - extensionLength)

                    // The text between prefix and extension, e.g. "100_200", is handed to
                    // TileCoord together with the entry's data offset and size.
                    val tile = TileCoord(
                        sx,
                        currDataPos, currDataSize
                    )
                    // Key combines column and row, e.g. col 3, row 7 gives 3000007; the same key
                    // is used for gap filling and sorting.
                    map[tile.col * 1000000 + tile.row] = tile
                    minX = minOf(minX, tile.col)
                    maxX = maxOf(maxX, tile.col)
                    minY = minOf(minY, tile.row)
                    maxY = maxOf(maxY, tile.row)
                } else {
                    // likely configuration or other unrelated file
                    if (fullFilename.lastIndexOf("/") == -1) {
                        if (fullFilename.endsWith(".xml")) {
                            metaType = 10
                            metaOffset = currDataPos
                            metaSize = currDataSize
                        } else if (fullFilename.endsWith(".map")) {
                            metaType = 11
                            metaOffset = currDataPos
                            metaSize = currDataSize
                        }
                    }
                }

                // move to next entry
                prevFilename = fullFilename
            }

            // check if any entry was found
            if (map.isEmpty()) {
                // no entries found
                if (ProblemCollector.instance == null) {
                    // Double-checked creation, so concurrent callers share one ProblemCollector;
                    // the existing index is left unchanged.
                    synchronized(ProblemCollector.lock) {
                        if (ProblemCollector.instance == null) {
                            ProblemCollector.instance = ProblemCollector()
                        }
                    }
                }
                ProblemCollector.instance!!.addProblem(
                    File(tarPath),
                    "File do not contain any valid images"
                )
                return
            }
            var tiles: Array<TileCoord> = map.values.toTypedArray()
            if (tiles.size > 1) {
                // find minimal steps between tiles
                val steps = computeSteps(tiles)

                // fill gaps with empty entries
                for (x in minX..maxX step steps[0]) {
                    // With columns 4 to 10 step 2, cells 4, 6, 8 and 10 are visited, and any
                    // missing cell gets a placeholder built from (-1, -1).
                    for (y in minY..maxY step steps[1]) {
                        if (!map.containsKey(x * 1000000 + y)) {
                            val coord = TileCoord(-1, -1)
                            coord.col = x
                            coord.row = y
                            map[x * 1000000 + y] = coord
                        }
                    }
                }

                // create final regular indexation
                tiles = map.values.toTypedArray()
                // Sorting by the combined key orders records column by column, then row by row, so
                // a record's position follows the grid order.
                tiles.sortWith(compareBy<TileCoord> { it.col * 1000000 + it.row })
            }

            // store final indexes to array
            val bw = ByteArrayWriter(tiles.size * 12)
            for (coord in tiles) {
                // Each record is a long then an int, 12 bytes in all, matching what readIndexEntry
                // reads back.
                bw.writeLong(coord.id)
                bw.writeInt(coord.type)
            }
            index = bw.toByteArray()

            // initialize tile size
            initializeTileSize()
        } catch (e: Exception) {
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "indexTarFile()", e)
            }
        } finally {
            // Closes only the handle used for indexing; tarFile is separate.
            openedFile?.let { IoUtils.closeQuietly(it) }
        }
    }

    /**
     * Read index for required tile and return start and size.
     * @param index index with coordinates
     * @return information about tile storage
     */
    fun readIndexEntry(index: Int): ParsedNumber? {
        index.let {
            // check if we have required data
            this.index ?: return null
            // Record i needs bytes up to (i+1)*12, e.g. index 2 needs 36 bytes and starts reading
            // at 24.
            if (this.index!!.size < (it + 1) * 12) {
                return null
            }

            // read desired information
            val br = ByteArrayReader(this.index!!)
            br.position = 12L * it
            val pos = br.readLong()
            val size = br.readInt()
            return ParsedNumber(size, pos)
        }
    }

    /**
     * Load first valid tile and based on it's size evaluate tile size supported by this tarred map.
     */
    fun initializeTileSize() {
        val category = LogCategory.DEFAULT
        if (index == null) {
            // no data available
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null), "initializeTileSize(), " +
                            "index is not yet ready", null
                )
            }
            return
        }

        // look for valid data
        var validEntry: ParsedNumber? = null
        // The first record with a non-negative offset and a positive size is used, so placeholder
        // records are skipped.
        for (i in 0 until (index!!.size / 12)) {
            val entry = readIndexEntry(i)
            if (entry != null && entry.value >= 0 && entry.end > 0) {
                // potentially valid tile found
                validEntry = entry
                break
            }
        }
        if (validEntry == null) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null),
                    "initializeTileSize(), unable to find index with tiles", null
                )
            }
            return
        }

        // read image details
        try {
            val data = readTileBytes(validEntry)
            // A null bitmap leaves tileWidth and tileHeight unchanged.
            val bi: Bitmap? = MapTileRenderer.decodeTileImage(data)
            if (bi == null) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                        Logger.createTag(category, null),
                        "initializeTileSize(), problem with loading of tile", null
                    )
                }
                return
            }
            tileWidth = bi.width
            tileHeight = bi.height
        } catch (e: IOException) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logW(
                    Logger.createTag(category, null),
                    "initializeTileSize()", e
                )
            }
            return
        }
    }

    @Throws(IOException::class)
    fun readTileBytes(info: ParsedNumber): ByteArray? {
        // Locking on this keeps the seek and the read of one call together when threads share the
        // lazily opened tarFile.
        synchronized(this) {
            val raf = tarFile?.let {
                it
            } ?: run {
                // Opened from path on first use and kept open afterwards; path must be set by
                // then.
                tarFile = RandomAccessFile(File(path!!), "r")
                tarFile!!
            }
            // Placeholder records give null, although the file has already been opened by this
            // point.
            if (info.value < 0 || info.end <= 0) return null
            raf.seek(info.value)
            val data = ByteArray(info.end)
            raf.read(data, 0, data.size)
            return data
        }
    }

    // other methods
    override fun getVersion(): Int {
        return 0
    }

    /**
     * Fields are read in exactly the order writeObject writes them.
     */
    override fun readObject(version: Int, dis: ObjectReader) {
        // read base information
        path = dis.readString()
        tileWidth = dis.readInt()
        tileHeight = dis.readInt()

        // read metadata
        metaType = dis.readInt()
        metaOffset = dis.readLong()
        metaSize = dis.readInt()

        // read details related to map creation
        basePrefix = dis.readString()

        // read index
        var length = dis.readInt()
        // A length of 0 restores a null index, matching writeObject, which writes 0 for both a
        // null and an empty index.
        index = if (length == 0) null else dis.readBytes(length)
    }

    override fun writeObject(dos: ObjectWriter) {
        // write base information
        dos.writeString(path)
        dos.writeInt(tileWidth)
        dos.writeInt(tileHeight)

        // write metadata
        dos.writeInt(metaType)
        dos.writeLong(metaOffset)
        dos.writeInt(metaSize)

        // write details related to map creation
        dos.writeString(basePrefix)

        // write index
        val idx = this.index
        if (idx == null || idx.isEmpty()) {
            dos.writeInt(0)
        } else {
            dos.writeInt(idx.size)
            dos.writeBytes(idx, idx.size)
        }
    }

    companion object {
        // greatest common divisor of tile columns and rows
        fun computeSteps(tiles: Array<TileCoord>): IntArray {
            // Starts from the first tile's column and row, then folds each other tile in with
            // Euclid's algorithm.
            val steps = intArrayOf(tiles[0].col, tiles[0].row)
            if (tiles.size != 1) {
                for (i in 1 until tiles.size) {
                    // for X coordinate
                    var gcd = steps[0]
                    var rest = tiles[i].col
                    var t: Int
                    // The loop runs only while rest is positive, so a zero coordinate leaves the
                    // running GCD unchanged.
                    while (rest > 0) {
                        t = gcd % rest
                        gcd = rest
                        rest = t
                    }
                    steps[0] = gcd

                    // for Y coordinate
                    gcd = steps[1]
                    rest = tiles[i].row
                    while (rest > 0) {
                        t = gcd % rest
                        gcd = rest
                        rest = t
                    }
                    steps[1] = gcd
                }

                // finish
                if (steps[0] == 0) {
                    // If all columns are 0, a large step replaces 0, because a zero step in the
                    // gap-filling loop would throw.
                    steps[0] = 1073741823
                }
                if (steps[1] == 0) {
                    steps[1] = 1073741823
                }
            }
            return steps
        }
    }
}
