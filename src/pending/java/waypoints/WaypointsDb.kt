package waypoints

import app.classmap.FileUtils
import app.db.tracks.WaypointDb as DbPointsProvider

/** The points database as the services reach it. */
object WaypointsDb {

    /** The points database, opened on first use. */
    @JvmStatic
    fun getInstance(): DbPointsProvider = FileUtils.getWaypointsDb()
}
