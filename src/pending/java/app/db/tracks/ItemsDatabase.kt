package app.db.tracks

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import app.colors.BitmapUtils
import app.binary.ByteArrayReader
import app.contentprovider.ContentFileUtils
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.common.AppContext
import app.dbutils.DbUtils
import app.intent2.IntentHelper
import app.itemcache.ItemCountStore
import app.itemcache.ItemMetaData
import app.itemcache.VisibleItemsStore
import app.location3.FileUtils
import app.logging2.AppLogger
import app.logging2.LoggerHolder
import app.track.TrackOps
import com.dradenia.android.library.dbData.domain.model.Folder
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.UUID
import locus.api.objects.geoData.GeoData

/**
 * Core API for application (low level).
 * @constructor Basic constructor.
 * @param helper provider helper.
 * @param type type of "parent" of this database.
 * @param textId ID related with requested database.
 */
abstract class ItemsDatabase(
    val helper: DatabaseHandle,
    val type: Int,
    @JvmField
    val textId: String
) {

    // DATABASE
    /** Database object. */
    @JvmField
    val database: SQLiteDatabase

    // info about some current transaction
    /** Indicator if transaction is in progress right now. */
    var transactionInProgress: Boolean = false

    // OTHERS
    /** Counters of items.  */
    lateinit var itemsCounter: ItemCountStore
    /** Values of "is visible" parameter related to particular items.  */
    lateinit var itemsVisibility: VisibleItemsStore
    fun getVisibility(): VisibleItemsStore = itemsVisibility

    init {
        // Opening the database and reading it back share one lock on the helper, so another thread
        // cannot swap or close it between the two steps.
        val db = synchronized(helper) {
            helper.open()
            helper.database
        }
        // A missing or closed database makes construction fail, so every instance always holds an
        // open database.
        if (db == null || !db.isOpen) {
            LoggerHolder.getLogger().report2(SQLiteException("Problem with db file")) {
                uploadSettings("ItemsDatabase($textId), problem with db file", false, true)
            }
            // The report is sent before the throw, so the failure is logged even if the caller
            // catches the exception.
            throw SQLiteException("Problem with opening database file: " + helper.path)
        }
        this.database = db
    }

    /**
     * Returns unique ID of table with items data.
     * @return unique ID of table.
     */
    abstract fun getTableName(): String?

    /**
     * Returns name of column with first index value of each item.
     * @return name of column.
     */
    abstract fun getFirstIndexColumn(): String?

    /**
     * Returns name of column with second index value of each item.
     * @return name of column.
     */
    abstract fun getSecondIndexColumn(): String?

    /**
     * Returns name of column with major key of each item.
     * @return name of column.
     */
    abstract fun getKeyColumn(): String?

    /**
     * Returns name of column with UUID of each item.
     * @return name of column.
     */
    abstract fun getUuidColumn(): String?

    /**
     * Returns name of column with folder ID of each item.
     * @return name of column.
     */
    abstract fun getFolderColumn(): String?

    /**
     * On actual database load start special processes.
     */
    open fun onLoad() {}

    // DATABASE

    /**
     * Load all needed data and initialize values.
     */
    fun loadData() {
        // notify database related item about database load
        onLoad()

        // loads all needed resources
        val counter = ItemCountStore(this)
        // Counts are cleared first, so a repeated load replaces the earlier values instead of
        // merging with them.
        counter.itemCounts.clear()
        val countsFile = counter.countFile()
        val countsData = if (countsFile != null) FileUtils.readBytes(countsFile, -1) else null
        if (countsData != null && countsData.isNotEmpty()) {
            try {
                val reader = ByteArrayReader(countsData)
                // The store is marked changed as soon as stored data exists, before any pair is
                // read.
                counter.dirty = true
                // read pairs until the end of data
                while (true) {
                    // Reading stops at the first failed read, which is the normal end of the data.
                    // If only a key is read and its value is not, no entry is stored for it.
                    counter.itemCounts[reader.readLong()] = reader.readInt()
                }
            } catch (e: Exception) {
                // end of data reached
            }
        }
        itemsCounter = counter

        val visibility = VisibleItemsStore(this)
        visibility.visibleItems.size = 0
        visibility.visibleItemValues.size = 0
        AppContext.app
        val rootDir = RootDirectoryManager.getRootDirectory()
        val visibleFile = if (rootDir == null) {
            null
        } else {
            // A missing root directory leaves no file, so visibility starts empty and only a debug
            // line is logged.
            File(rootDir, "data/database/.mVisibleItems_$textId")
        }
        val visibleData = if (visibleFile != null) FileUtils.readBytes(visibleFile, -1) else null
        if (visibleData != null && visibleData.isNotEmpty()) {
            try {
                val reader = ByteArrayReader(visibleData)
                visibility.dirty = true
                // read pairs until the end of data
                while (true) {
                    // The two lists are filled in step, so the same position in each belongs to
                    // one stored pair.
                    visibility.visibleItems.add(reader.readLong())
                    visibility.visibleItemValues.add(reader.readLong())
                }
            } catch (e: Exception) {
                // end of data reached
            }
        } else {
            AppLogger.d("loadVisibleItems(), unable to obtain file with data")
        }
        itemsVisibility = visibility

        // check if all items contains some UUID
        val db = database
        val tableName = getTableName()!!
        val keyColumn = getKeyColumn()!!
        val uuidColumn = getUuidColumn()!!
        val firstIndexColumn = getFirstIndexColumn()!!
        val secondIndexColumn = getSecondIndexColumn()!!
        // Older tables may lack the UUID column. It must exist before the query below selects it.
        if (!DbUtils.hasColumn(db, tableName, uuidColumn)) {
            db.execSQL("ALTER TABLE $tableName ADD $uuidColumn BYTE;")
        }
        AppLogger.d("validateDbItems($db, $tableName, $keyColumn, $uuidColumn, $firstIndexColumn, $secondIndexColumn)")
        val invalidItems = ArrayList<ItemMetaData>()
        // This selects only rows with no UUID, or with a null or negative first or second index.
        val cursor = DbUtils.queryTable(db, tableName,
            arrayOf(keyColumn, uuidColumn, firstIndexColumn, secondIndexColumn),
            "$uuidColumn IS NULL OR $firstIndexColumn IS NULL OR $firstIndexColumn < 0 OR " +
                "$secondIndexColumn IS NULL OR $secondIndexColumn < 0", 0x1f8)
        try {
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val uuid = if (!cursor.isNull(1)) DbUtils.uuidFromBytes(cursor.getBlob(1)) else null
                // A null index is read as -1, so the repair below sets it to 0 as if it were
                // negative.
                val firstIndex = DbUtils.getColumnLong(cursor, firstIndexColumn, -1L)
                val secondIndex = DbUtils.getColumnLong(cursor, secondIndexColumn, -1L)
                invalidItems.add(ItemMetaData(id, uuid, firstIndex, secondIndex))
            }
        } finally {
            ContentFileUtils.closeQuietly(cursor)
        }
        AppLogger.d("validateDbItems(), invalid: ${invalidItems.size}")
        if (invalidItems.isNotEmpty()) {
            // repair invalid items
            DbUtils.runInTransaction(db) {
                for (item in invalidItems) {
                    val values = ContentValues()
                    if (item.uuid == null) {
                        values.put(uuidColumn, DbUtils.uuidToBytes(UUID.randomUUID()))
                    }
                    if (item.firstIndex < 0) {
                        values.put(firstIndexColumn, 0L)
                    }
                    if (item.secondIndex < 0) {
                        values.put(secondIndexColumn, 0L)
                    }
                    db.update(tableName, values, "$keyColumn == ${item.id}", null)
                }
            }
        }

        if (helper.loadPreferences) {
            ServiceHelpers.getPrefs()
        }
    }

    /**
     * Close database properly.
     */
    fun closeDatabase() {
        // The new exception is only logged, to record the stack of the caller that closed the
        // database.
        AppLogger.d("closePrivate(), textId: $textId", Exception())

        // close database
        database.close()

        // release all counters and save properly
        releaseCounters()
    }

    /**
     * Save all changes related with counters of items and visibility settings.
     */
    open fun releaseCounters() {
        // Counters and visibility are saved after the database is closed, so saving must not
        // depend on an open database.
        itemsCounter.saveItemsCounts2()
        itemsVisibility.saveVisibleItems2()
    }

    // PUBLIC METHODS

    /**
     * Finish transaction on database. This operation needs to be called only when transaction is in
     * progress.
     */
    fun endTransaction2() {
        AppLogger.d("endTransaction(true), transaction in progress: $transactionInProgress")
        // The flag is cleared before ending the transaction, so it stays false even if ending
        // fails. That failure is only logged and never rethrown.
        transactionInProgress = false
        try {
            database.endTransaction()
        } catch (e: Exception) {
            AppLogger.e("endTransaction(true)", e)
        }
    }

    /**
     * Returns UUID related to item identified by UUID ID.
     *
     * @param id major key related with item.
     * @return UUID of item, if is defined otherwise `null`.
     */
    fun getUuid(id: Long): UUID? {
        var cursor = DbUtils.queryTable(database, getTableName(), arrayOf(getUuidColumn()), getKeyColumn() + " == " + id, 0x1f8)

        try {
            if (cursor.moveToFirst()) {
                return DbUtils.uuidFromBytes(DbUtils.getColumnBlob(cursor, getUuidColumn()!!))
            } else {
                return null
            }
        } finally {
            ContentFileUtils.closeQuietly(cursor)
        }
    }

    /**
     * Returns folder ID related to item identified by UUID ID.
     *
     * @param id major key related with item.
     * @return folder ID of parent or `-1` if not folder ID found.
     */
    fun getFolderId(id: Long): Long {
        var cursor = DbUtils.queryTable(database, getTableName(), arrayOf(getFolderColumn()), getKeyColumn() + " == " + id, 0x1f8)

        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            } else {
                // -1 means no row has this key, not that the item has no folder.
                return -1
            }
        } finally {
            ContentFileUtils.closeQuietly(cursor)
        }
    }

    /** The same as [getItem2], under the name TrackOps uses. */
    fun getItem(id: Long): GeoData? = getItem2(id)

    /**
     * Returns item from database related to requested key.
     * @param id key related to searched item.
     * @return requested item from underlying database or null.
     */
    fun getItem2(id: Long): GeoData? {
        var selection = "${getKeyColumn()} == $id"
        return try {
            queryItem(selection)
        } catch (e: Exception) {
            AppLogger.e("getItem($selection)", e)
            null
        }
    }

    /**
     * Updates [GeoData] in underlying database.
     * @param id ID of item which will be updated.
     * @param values values which will be updated into [GeoData].
     * @param visIndex value for second index column, used only if positive and not in [values].
     * @param important indicator "true" if change should be announced.
     * @return `true` if item is updated successfully, otherwise `false`.
     */
    fun updateItem2(id: Long, values: ContentValues, visIndex: Long, important: Boolean): Boolean {
        // remove visible item ID
        values.remove(getKeyColumn())

        // check if file contains visibility ID
        if (!values.containsKey(getSecondIndexColumn()) && visIndex > 0) {
            // A positive visIndex fills the second index only when the caller did not set it. For
            // example, 0 leaves the column unchanged.
            values.put(getSecondIndexColumn(), visIndex)
        }

        // The key column was removed from the values above, so this update can never change the
        // item's key.
        var selection = "${getKeyColumn()}=${id}"
        val modCount = database.update(getTableName(), values, selection, null)
        // Zero rows, for example an unknown id, counts as a failure just like more than one row.
        if (modCount != 1) {
            AppLogger.e("updateItem($id, $values), failed to update item", Exception())
            return false
        }

        // finalize update
        if (important) {
            val folderID = getFolderId(id)
            // This relies on the row having a UUID. loadData assigns one to any row that lacked it
            // when it ran.
            val uuid = getUuid(id)!!
            EventBus.getDefault().post(DbDataItemChange(ChangeOperation.UPDATE, type, folderID, id, uuid))
        }
        return true
    }

    /**
     * Returns [GeoData] from underlying database.
     * @param selection selection which will be processed for return [GeoData]
     *  from database.
     * @return [GeoData] or `null`.
     */
    abstract fun queryItem(selection: String): GeoData?

    //
    // SOME HELPFUL OPERATIONS
    //

    internal companion object {

        /**
         * Update overview image of item.
         * @param h database handler.
         * @param id ID of item.
         * @param bmpImg bitmap to save.
         */
        @JvmStatic
        fun updateOverviewImage(h: DbTracksProvider, id: Long, bmpImg: Bitmap?) {
            // update values
            val values = ContentValues()
            if (bmpImg == null) {
                // Passing no bitmap clears the stored image instead of leaving the old one.
                values.putNull("overview_image")
            } else {
                // The image is stored as JPEG at quality 70.
                val dbImg = BitmapUtils.compressBitmap(bmpImg, Bitmap.CompressFormat.JPEG, 70)
                values.put("overview_image", dbImg)
            }

            // update values
            h.updateItem2(id, values, 0L, false)

            // notify about change
            EventBus.getDefault().post(IntentHelper(0))
        }

        /** The same as [deleteItem2], under the name TrackOps uses. */
        @JvmStatic
        fun deleteItem(h: DbTracksProvider, id: Long, mode: Int) = deleteItem2(h, id, mode)

        /**
         * Single deletion of item related with requested UUID ID.
         * @param h database reference where we want to work with.
         * @param id ID of item to delete from database.
         * @param mode not used.
         */
        fun deleteItem2(h: DbTracksProvider, id: Long, mode: Int) {
            // obtain item UUID and Folder ID
            val uuid = h.getUuid(id)
            // The UUID and folder are read before deletion because the row is gone afterwards.
            if (uuid == null) {
                val e: Exception = IllegalArgumentException("Item does not have defined UUID")
                AppLogger.e("deleteItem($id, true), item does not have defined UUID", e)
                LoggerHolder.getLogger().report2(e) { uploadSettings("deleteItem($id, true), item does not have defined UUID", false, true) }
                return
            }
            val folderId = h.getFolderId(id)
            val res = try {
                TrackOps.removeTrackFromMap(id, true)

                // correctly notify items counter about deletion
                val counter = h.itemsCounter
                // The folder's cached count is dropped entirely rather than decremented. This
                // happens before the delete, so it is dropped even if deletion fails.
                counter.itemCounts.remove(folderId)
                counter.dirty = true

                // remove all related items from database
                var wasDel = 0
                DbUtils.runInTransaction(h.database) { wasDel = h.database.delete(h.getTableName(), h.getKeyColumn() + " == " + id, null) }
                wasDel > 0
            } catch (e: Exception) {
                AppLogger.e("deleteItemImpl($id, $uuid, $folderId)", e)
                false
            }

            // if deletion successful add to deleted items table and notify listener
            if (res && folderId != Folder.folderInvisibleId) {
                DbUtils.insertWithValues(h.database, "items_deleted") {
                    put("uuid", DbUtils.uuidToBytes(uuid))
                }

            }
            if (res) EventBus.getDefault().post(DbDataItemChange(ChangeOperation.DELETE, h.type, folderId, id, uuid))
        }

    }

}
