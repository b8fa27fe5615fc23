package database

import app.db.tracks.DbTracksProvider
import app.util3.AppHelpers

/**
 * The tracks database as the GIS import and style code reach it: the open instance and the kind
 * of a track id.
 */
object TrackDatabase {

    /** The tracks database, opened on first use. */
    @JvmStatic
    fun getInstance(): DbTracksProvider = AppHelpers.getTracksDb()

    /**
     * Kind of a track [id]: 0 below zero, 1 a track stored in the database (0 to 10^9, the
     * recording track 999899899 left out), 3 any other (temporary) id.
     */
    @JvmStatic
    fun getItemType(id: Long): Int = when {
        id < 0L -> 0
        id <= 1000000000L && id != 999899899L -> 1
        else -> 3
    }
}
