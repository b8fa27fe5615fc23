package x9

import appinfo.VersionInfo
import locus.api.objects.extra.Location

/**
 * App helpers under one name: the installed version and a check of a location.
 */
object StreamCloser {

    /** Version name of the installed app; empty when it can't be read. */
    @JvmStatic
    fun versionName(): String = VersionInfo.getVersionName()

    /** Version code (build number) of the installed app; 0 when it can't be read. */
    @JvmStatic
    fun versionCode(): Long = VersionInfo.getBuildCode()

    /** Whether the location is set and has valid coordinates. */
    @JvmStatic
    fun isValidLocation(location: Location?): Boolean = app.geo.StreamCloser.isValid(location)
}
