package com.dradenia.locus.hardware.logger

import app.mapstate.MapRequestHolder
import app.ui.helpers.BaseDatabase

abstract class LoggerHardwareDatabase : BaseDatabase() {

    // access to DAO
    abstract fun getDao(): MapRequestHolder

    companion object {
        /**
         * Shared database holder.
         */
        val databaseHolder = lazy {
            // Built on first access and then shared; Kotlin's default lazy is synchronized.
            LoggerHardwareDatabase_Impl()
        }
    }
}
