package com.dradenia.android.library.atlas.data.local

import androidx.room.RoomDatabase
import app.holder2.TrackHolder

/**
 * Room database of the atlas data.
 */
abstract class AtlasDatabase : RoomDatabase() {

    /**
     * DAO object of current database.
     */
    abstract fun atlasDao(): TrackHolder

    /** The same DAO as [atlasDao]. */
    fun dao(): TrackHolder = atlasDao()
}
