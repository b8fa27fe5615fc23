package app.db.tracks

import android.content.ContentValues
import android.database.Cursor
import app.classmap.CommonUtils
import app.classmap.FileUtils
import app.veldevan.LongArrayList
import app.track.TrackStatsUpdater
import app.util4.AppUtils
import app.io.closeQuietly
import com.dradenia.android.library.dbData.domain.model.Folder
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import locus.api.objects.extra.TrackStats
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Location
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import app.db.tracks.GeoDataColumns as LocationColumnIndex

/**
 * Provider that implements all methods to obtain tracks from database.
 */
class DbTracksProvider(cacheRoot: DatabaseHandle) : ItemsDatabase(
    cacheRoot,
    2, "dbTracks"
) {

    override fun getKeyColumn(): String {
        return "_id"
    }

    override fun getFolderColumn(): String {
        return "parent_id"
    }

    override fun getFirstIndexColumn(): String {
        return "time_created"
    }

    override fun getSecondIndexColumn(): String {
        return "time_updated"
    }

    override fun getUuidColumn(): String {
        return "uuid"
    }

    override fun getTableName(): String {
        return "tracks"
    }

    var hasStatsColumns: Boolean = false

    /** Load statistics from database directly.  */
    fun loadTrackStats(rowId: Long, stats: TrackStats) {
        // Without the columns detected in onLoad, the stats object is left unchanged.
        if (!hasStatsColumns) {
            return
        }

        // query data from database
        var cursor: Cursor? = null
        try {
            cursor = database.query(
                "tracks",
                arrayOf("_id", "start_time", "total_length", "total_time"),
                "_id == $rowId",
                null, null, null, null)
            if (cursor.moveToFirst()) {
                // Indices 1 to 3 follow the projection order: start_time, total_length,
                // total_time.
                stats.b = cursor.getLong(1)
                stats.d = cursor.getDouble(2).toFloat()
                stats.g(cursor.getLong(3))
            }
        } catch (e: Exception) {
            logError(null, "loadStatsForOldTrack(" + rowId + ", " + stats + ")", e)
        } finally {
            cursor?.closeQuietly()
        }
    }

    override fun queryItem(itemId: String): GeoData? {
        // read track itself
        val track = queryTrack(itemId, true) ?: return null

        // read track locations if necessary
        if (!track.E) {
            val trackId = track.a
            var locations = ArrayList<Location>()
            var cursor: Cursor? = null
            try {
                cursor = database.query("locations", null, "parent_id=$trackId",
                    null, null, null, null)

                // locations are chained by ID of their previous location
                val refs = sortByParent(cursor,
                    cursor.getColumnIndex("_id"), cursor.getColumnIndex("previous_id"))
                val columns = LocationColumnIndex(cursor)
                for (ref in refs) {
                    cursor.moveToPosition(ref.dbId)
                    locations.add(CommonUtils.readLocation(cursor, columns))
                }
            } catch (e: Exception) {
                logError(null, "getTrackLocations($trackId)", e)
                // A failed read leaves the track with no locations rather than a partial chain.
                locations = ArrayList()
            } finally {
                cursor?.closeQuietly()
            }
            track.H = locations
        }

        // read track waypoints
        val wpDb = FileUtils.getWaypointsDb()
        val trackId = track.a
        val pointsList = ArrayList<Point>()
        var cursor: Cursor? = null
        try {
            // Waypoints live in the separate waypoints database. Those belonging to this track sit
            // in the invisible folder and are linked by track_id.
            cursor = wpDb.database.query("waypoints", null,
                "parent_id=" + Folder.folderInvisibleId + " AND track_id=" + trackId,
                null, null, null, null)
            val count = cursor.count
            for (i in 0 until count) {
                cursor.moveToPosition(i)
                pointsList.add(CommonUtils.readPoint(cursor))
            }
        } catch (e: Exception) {
            logError(null, "getTrackWaypointsFull($trackId)", e)
            // On failure no waypoints are attached, rather than only those read before the error.
            pointsList.clear()
        } finally {
            cursor?.closeQuietly()
        }
        val stats = TrackStatsUpdater(track, null)
        // Attaching the waypoints goes through TrackStatsUpdater.
        stats.replacePoints(pointsList)
        return track

    }

    override fun onLoad() {
        // immediately after data update we check
        // if update was successful
        var cursor: Cursor? = null
        try {
            cursor = database.query("sqlite_sequence", arrayOf("name", "seq"),
                null, null, null, null, null, null)
            // sqlite_sequence holds the last autoincrement value per table and has no rows until
            // an AUTOINCREMENT table has received an insert. An early return here also skips the
            // stats-column check below.
            if (cursor.count == 0) {
                logWarning("afterInitEvent(), empty sqlite_sequence")
                return
            }

            // check autoincrement
            while (cursor.moveToNext()) {
                val dbTabName = cursor.getString(0)
                val dbTabNextId = cursor.getInt(1)
                if ("tracks" == dbTabName && !checkAutoincrement(dbTabNextId)) {
                    logWarning("beforeFirstUsage(), database check unsuccessful")
                }
            }
        } catch (e: Exception) {
            logError(TAG, "afterInitEvent()", e)
        } finally {
            cursor?.closeQuietly()
        }

        // check, if new column exists
        if (AppUtils.hasColumn(database, "tracks", "start_time")
            && AppUtils.hasColumn(database, "tracks", "total_length")
            && AppUtils.hasColumn(database, "tracks", "total_time")) {
            hasStatsColumns = true
        }
    }

    fun checkAutoincrement(dbSequenceTracks: Int): Boolean {
        // first check, if we need this check
        if (dbSequenceTracks < 1000000000L) {
            return true
        }

        // start transaction
        logDebug("beginTransaction(true), transaction in progress: $transactionInProgress")
        // All renumbering happens in one transaction. setTransactionSuccessful is reached only
        // after every track has been moved, so early returns leave the transaction unmarked.
        database.beginTransaction()
        transactionInProgress = true

        // check initial capacity of table
        var cursor: Cursor? = null
        try {
            cursor = database.query("tracks", arrayOf("_id"),
                null, null, null, null, null, null)
            if (cursor.count == 0) {
                logWarning("checkTableTracksAutoincrement(), empty tracks database")
                return true
            }

            // get latest "free" ID in track database
            var lastCheckedId = 1

            // iterate over all tracks
            while (cursor.moveToNext()) {
                // obtain new free "row" number
                val idSrc = cursor.getInt(0)
                lastCheckedId = findFreeId(lastCheckedId)
                if (lastCheckedId == -1) {
                    logError(null, "checkTableTracksAutoincrement(), " +
                            "cannot find free ID", null)
                    return false
                }

                // update table with track
                val dataCol = ContentValues()
                dataCol.put("_id", lastCheckedId)
                if (1 != database.update("tracks", dataCol,
                        "_id==" + idSrc, null)) {
                    logError(null, "checkTableTracksAutoincrement(), " +
                            "cannot update track:$idSrc", null)
                    return false
                }

                // update all locations for this track
                val dataRoute = ContentValues()
                dataRoute.put("parent_id", lastCheckedId)
                // A track with no locations updates zero rows, and that aborts the whole
                // renumbering.
                if (0 == database.update("locations",
                        dataRoute, "parent_id==" + idSrc, null)) {
                    logError(null, "checkTableTracksAutoincrement(), " +
                            "cannot update track locations:$idSrc", null)
                    return false
                }

                // next check
                lastCheckedId++
            }

            // we altered data in database, so cached data are reset
            val itemCounts = itemsCounter
            itemCounts.itemCounts.clear()
            itemCounts.dirty = true
            val visibility = itemsVisibility
            visibility.visibleItems.size = 0
            visibility.visibleItemValues.size = 0
            visibility.dirty = true

            // set new database "cursor" index
            val dataSql = ContentValues()
            // The sequence continues from the first free ID after the last one assigned, so new
            // rows no longer start from the old, high value.
            dataSql.put("seq", findFreeId(lastCheckedId))
            val ret = 1 == database.update("sqlite_sequence", dataSql, "name=='tracks'", null)

            // mark successful transaction
            database.setTransactionSuccessful()

            // check consistency
            return ret
        } catch (e: Exception) {
            logError(TAG, "checkTableTracksAutoincrement($dbSequenceTracks)", e)
        } finally {
            cursor?.closeQuietly()

            // end transaction
            endTransaction2()
        }

        // something was wrong
        return false
    }

    /** @return list of ids of tracks in the invisible folder, optionally only the visible ones
     */
    fun getTrackIds(onlyVisible: Boolean): LongArrayList {
        // prepare default output
        val out = LongArrayList()

        // try to find temp track ID into database
        var cursor: Cursor? = null
        try {
            // Only tracks in the invisible folder are listed.
            cursor = database.query("tracks",
                arrayOf("_id"),
                "parent_id=" + Folder.folderInvisibleId,
                null, null, null, null)

            // check result
            val count = cursor.count
            for (i in 0 until count) {
                // load ID
                cursor.moveToPosition(i)
                val id = cursor.getLong(0)

                // check on visibility
                if (onlyVisible) {
                    // Visibility comes from the cached itemsVisibility set, not from the database.
                    if (this.itemsVisibility.isVisible(id)) {
                        out.add(id)
                    }
                } else {
                    out.add(id)
                }
            }
        } catch (e: Exception) {
            logError(TAG, "isTrackTemp()", e)
        } finally {
            cursor?.closeQuietly()
        }

        // return correct result
        return out
    }

    /**
     * Query track from database by database ID or filter.
     * @param itemFilter query filter.
     * @param addLocations if read locations have to add into route or not.
     * @return queried track.
     */
    fun queryTrack(itemFilter: String, addLocations: Boolean): Track? {
        val cursor = AppUtils.queryTable(
            db = database,
            tableName = "tracks",
            null,
            itemFilter,
            506
        )

        // try to read item
        try {
            if (!cursor.moveToFirst())
                return null

            // read track itself
            val tr = CommonUtils.readTrack(cursor)

            // if we shouldn't read full track with all locations, we can clear currently loaded
            if (!addLocations) {
                tr.H.clear()
            }

            // check if data for statistics exists in current structure
            val statsCol = cursor.getColumnIndex("statistics")
            // A present but null "statistics" column means the stats come from the separate
            // columns instead.
            if (statsCol >= 0 && cursor.isNull(statsCol)) {
                loadTrackStats(tr.a, tr.M)
            }

            // return full track
            return tr
        } finally {
            cursor.closeQuietly()
        }
    }

    /**
     * Method for querying ID of last used ID
     * @param startId start ID for querying
     * @return new free index, or default -1
     */
    fun findFreeId(startId: Int): Int {
        // One query per candidate ID. The first absent ID is returned, so with startId 5 and IDs 5
        // and 6 taken the result is 7. If all 1000 candidates are taken, the result is -1.
        for (i in startId until startId + 1000) {
            val cursor = database.query("tracks", arrayOf("_id"),
                "_id==" + i, null, null, null, null, null)
            val checkCount = cursor.count
            cursor.closeQuietly()
            if (0 == checkCount) {
                return i
            }
        }

        // nothing was found
        return -1
    }

    /**
     * Method for querying track ID by store item ID.
     *
     * @param storeItemId store item ID
     * @return track ID of store item or -1 when not found
     */
    fun getTrackIdByStoreItem(storeItemId: Long): Long {
        val cursor = database.query("tracks",
            arrayOf("_id"),
            "store_item_id==$storeItemId",
            null, null, null, null)

        // read result
        try {
            // Only the first matching track is returned. Both "not found" and a failed read give
            // -1.
            return if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                -1
            }
        } catch (e: Exception) {
            logError(null, "getTrackIdFromStore($storeItemId)", e)
        } finally {
            cursor.closeQuietly()
        }

        return -1
    }

    companion object {

        private const val TAG = "DbTracksProvider"

        @JvmField
        var instance: DbTracksProvider? = null

        /**
         * Method for sorting locations by parent
         * @param c Cursor containing locations
         * @param cBaseId position of base ID
         * @param cParentId position of parent ID
         * @return sorted list
         */
        internal fun sortByParent(c: Cursor, cBaseId: Int, cParentId: Int): List<DbItemRef> {

            // prepare map
            val cursorCount = c.count
            val map = LinkedHashMap<Long, DbItemRef>()

            // fill map
            var startRow: Long = -1
            for (i in 0 until cursorCount) {
                c.moveToPosition(i)
                val newRef = DbItemRef()
                newRef.dbId = i
                // folderId holds this row's own _id, not a folder. dbId holds the cursor position,
                // which queryItem later uses to re-read the row.
                newRef.folderId = c.getLong(cBaseId)

                // check if we don't have null value (no previous ID)
                var rowId = if (c.isNull(cParentId)) -1 else c.getLong(cParentId)
                // Keyed by previous_id, with -1 standing for a null one. If two rows share a
                // previous_id, the later row replaces the earlier in the map.
                map[rowId] = newRef

                // check if we are not starting reference
                if (-1L == newRef.folderId) {
                    startRow = rowId
                }
            }

            // now check map from start row
            return generateSequence(map[startRow]) { map[it.folderId] }.toList()
        }

        private fun logError(tag: String?, message: String, t: Throwable?) {
            val category = LogCategory.DEFAULT
            // Messages are emitted only when the category's threshold is at or below this level.
            // When Logger.a is null, LoggerDefault is used instead.
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, tag), message, t)
            }
        }

        private fun logWarning(message: String) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logWarning(Logger.buildTag(category, null), message, null)
            }
        }

        private fun logDebug(message: String) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logDebug(Logger.buildTag(category, null), message)
            }
        }
    }
}
