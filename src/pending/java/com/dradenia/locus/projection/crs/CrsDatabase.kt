package com.dradenia.locus.projection.crs

import app.crs3.CrsDao
import app.ui.helpers.BaseDatabase

/**
 * CrsDatabase_Impl supplies the DAO returned by getDao().
 */
abstract class CrsDatabase: BaseDatabase() {
    abstract fun getDao(): CrsDao
}
