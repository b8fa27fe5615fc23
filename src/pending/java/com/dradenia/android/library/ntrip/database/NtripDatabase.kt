/*
 * Abstract Room database for NTRIP data, exposing abstract accessors that return a CasterDao and a
 * MountPointDao.
 */
package com.dradenia.android.library.ntrip.database

import androidx.room.RoomDatabase
import app.cysatia.CasterRepository as CasterDao
import app.cysatia.SourceTableRepository as MountPointDao

/**
 * Database for ntrip data
 */
internal abstract class NtripDatabase : RoomDatabase() {

    abstract fun getCasterDao(): CasterDao

    abstract fun getMountPointDao(): MountPointDao
}
