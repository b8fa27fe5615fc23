package com.dradenia.locus.projection.crs

import app.crs3.CrsDao
import androidx.room.RoomDatabase as BaseDatabase

/**
 * CrsDatabase_Impl supplies the DAO returned by getDao().
 */
abstract class CrsDatabase: BaseDatabase() {
    abstract fun getDao(): CrsDao

    /** The DAO of the CRS table; the same as [getDao]. */
    fun crsDao(): CrsDao = getDao()
}
