/*
 * Keeps one shared set of map usage statistics: online maps keyed by an integer map id and local
 * maps keyed by the SHA-1 hex of their file path. When the object is first used, the init block
 * tries to load a saved binary file from the saved root directory through read; any exception is
 * logged and leaves the collections empty. Lookups by path hash the path the same way the loader
 * does. writeObject writes the same record layout that readObject consumes.
 */
package com.dradenia.locus.maps.utils

import android.util.SparseArray
import app.autozoom.LocalMapStats
import app.autozoom.OnlineMapStats
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import app.coordinate.RootDirectoryManager
import app.events.ImageDisk
import app.location3.FileUtils
import app.digest.sha1Hex
import app.util8.ObjectReader
import app.util8.ObjectWriter
import serialization.SerializableObject
import java.io.File

/**
 * Class that counts how much each available map source is used.
 */
object MapUsageCounter : SerializableObject() {

    /** This object itself, as the Java callers read it. */
    @JvmField
    val instance: MapUsageCounter = this

    /**
     * SparseArray keeps its keys sorted, so listEntries returns online stats in ascending map id
     * order.
     */
    val tileEntries = SparseArray<OnlineMapStats>()
    /**
     * Keys are SHA-1 hex strings of paths, not the paths themselves, so every lookup must hash
     * first.
     */
    val namedEntries = HashMap<String, LocalMapStats>()

    init {
        // load initial data
        try {
            AppContext.ensureInitialized()
            val dir = RootDirectoryManager.loadSavedRoot()
            val file = dir?.let { File(it, "data/config/map_usage_counter.lb") }
            // A null root, a missing file or a zero-length file skips loading, and both
            // collections stay empty.
            if (file != null && file.exists() && file.length() > 0) {
                read(ObjectReader(FileUtils.readBytes(file, -1)))
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "MapUsageCounter()", e)
            }
        }
    }

    /**
     * Find local map stats by path.
     */
    @JvmStatic
    fun findByPath(path: String): LocalMapStats? {
        val key = path.sha1Hex()
        return namedEntries[key]
    }

    /**
     * Find stats for given files.
     */
    fun findByFiles(files: ImageDisk): LocalMapStats? {
        // Files are tried in their listed order, and the stats of the first file with an entry
        // win; an empty list gives null.
        return files.files.mapNotNull { findByPath(it.absolutePath) }
            .firstOrNull()
    }

    /**
     * List all available online map entries.
     */
    @JvmStatic
    fun listEntries(): ArrayList<OnlineMapStats> {
        val ret = ArrayList<OnlineMapStats>()
        for (i in 0 until tileEntries.size()) {
            ret.add(tileEntries.valueAt(i))
        }
        return ret
    }

    override fun getVersion(): Int {
        return 0
    }

    override fun readObject(version: Int, r: ObjectReader) {
        // read all online map stats
        (0 until r.readInt()).forEach {
            // Record layout is int id, int count, long lastUsed; count is read before the
            // timestamp even though the constructor takes the timestamp first.
            val mapId = r.readInt()
            tileEntries.put(
                mapId,
                r.readInt().let { count ->
                    OnlineMapStats(r.readLong(), mapId, count)
                }
            )
        }

        // read all local map stats
        (0 until r.readInt()).forEach {
            val filepath = r.readString()
            // Two records with the same path hash to the same key, so the later one replaces the
            // earlier.
            namedEntries[filepath.sha1Hex()] =
                r.readInt().let { count ->
                    LocalMapStats(r.readLong(), count, filepath)
                }
        }
    }

    override fun writeObject(dos: ObjectWriter) {
        // write online map stats
        dos.writeInt(tileEntries.size())
        // The size written above and the entries written here come from the same SparseArray, so
        // readObject's count matches.
        listEntries().forEach {
            dos.writeInt(it.mapId)
            dos.writeInt(it.count)
            dos.writeLong(it.lastUsed)
        }

        // write local map stats
        dos.writeInt(namedEntries.values.size)
        namedEntries.values.toList().forEach {
            dos.writeString(it.filepath)
            dos.writeInt(it.count)
            dos.writeLong(it.lastUsed)
        }
    }
}
