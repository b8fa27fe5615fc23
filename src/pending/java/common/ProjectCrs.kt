package common

import app.autozoom.FeatureUtils
import com.dradenia.locus.gis.project.Project

/**
 * Coordinates in the coordinate system chosen for a project.
 */
object ProjectCrs {

    /**
     * The point in the coordinate system of [project], with its description when [full] is set;
     * the "out of range" text when the system cannot express it. FeatureUtils.formatCoordinates
     * passes its first number to CoordinateFormat.formatToString as the longitude, so the
     * longitude goes first.
     */
    @JvmStatic
    fun formatCoordinates(project: Project, latitude: Double, longitude: Double, full: Boolean): String =
        FeatureUtils.formatCoordinates(project, longitude, latitude, full)
}
