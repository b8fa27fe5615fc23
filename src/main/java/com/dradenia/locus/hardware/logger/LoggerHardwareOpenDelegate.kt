/*
 * Creates, drops and checks the schema of a one-table database of location fixes. Room calls
 * createAllTables on a fresh database, dropAllTables when it rebuilds one, and onValidateSchema to
 * compare the live `location` table with the expected layout. The constructor's version 1 and
 * identity hash identify this schema, and onOpen hands each opened connection to the injected
 * onOpened callback.
 */
package com.dradenia.locus.hardware.logger

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The database's open delegate (Room's createOpenDelegate): creates, drops and checks its tables.
 * [onOpened] runs when the database opens: the database passes its invalidation tracker's setup,
 * which only the database itself may call.
 */
internal class LoggerHardwareOpenDelegate(private val onOpened: (SQLiteConnection) -> Unit) : RoomOpenDelegate(1, "16dde9221e0058569c6d7db483c7780c", "16dde9221e0058569c6d7db483c7780c") {
    public override fun createAllTables(connection: SQLiteConnection) {
        // The NOT NULL flags and the autoincrement primary key `id` here must match the columns
        // built in onValidateSchema, or validation fails on every open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `location` (`provider` TEXT, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `speed` REAL, `bearing` REAL, `accuracyHor` REAL, `accuracyVer` REAL, `fixQuality` INTEGER, `hdop` REAL, `vdop` REAL, `pdop` REAL, `satsUsed` INTEGER, `satsVisible` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash written here must equal the one given to the constructor, since Room compares
        // the stored hash with the delegate's when it opens the database.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16dde9221e0058569c6d7db483c7780c')")
    }

    public override fun dropAllTables(connection: SQLiteConnection) {
        // Only `location` is dropped; room_master_table stays and is overwritten by the INSERT OR
        // REPLACE in createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `location`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
        // This is the only hook with a body; the create and migrate hooks below do nothing.
        onOpened(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
    }

    /**
     * The expected table is built column by column, and then compared with what `read` finds in
     * the live database.
     */
    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocation.put("provider", TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("altitude", TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("speed", TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("bearing", TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("accuracyHor", TableInfo.Column("accuracyHor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("accuracyVer", TableInfo.Column("accuracyVer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("fixQuality", TableInfo.Column("fixQuality", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("hdop", TableInfo.Column("hdop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("vdop", TableInfo.Column("vdop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("pdop", TableInfo.Column("pdop", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("satsUsed", TableInfo.Column("satsUsed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("satsVisible", TableInfo.Column("satsVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // `id` is the only column with primary key position 1; the others use 0, meaning not part
        // of the key.
        _columnsLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The two empty sets declare no foreign keys and no indices, so an index added to the
        // table must be added here as well.
        val _infoLocation = TableInfo("location", _columnsLocation, mutableSetOf(), mutableSetOf())
        val _existingLocation: TableInfo = read(connection, "location")
        // Any difference in a column's name, type, nullability or key position makes the result
        // invalid.
        if (!_infoLocation.equals(_existingLocation)) {
            // The message holds both table descriptions, so the mismatched column can be found by
            // comparing them.
            return RoomOpenDelegate.ValidationResult(false, "location(app.mapstate.LocationRecord).\n Expected:\n" + _infoLocation + "\n Found:\n" + _existingLocation)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
