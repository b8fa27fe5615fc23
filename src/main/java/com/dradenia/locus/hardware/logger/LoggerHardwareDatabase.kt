package com.dradenia.locus.hardware.logger

import app.mapstate.MapRequestHolder
import androidx.room.RoomDatabase as BaseDatabase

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

        /** [databaseHolder] under the name that the location loggers use. */
        val instance: Lazy<LoggerHardwareDatabase> get() = databaseHolder
    }
}
