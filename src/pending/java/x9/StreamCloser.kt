package x9

import app.log.ResultInfo
import appinfo.VersionInfo
import java.util.concurrent.ConcurrentHashMap
import locus.api.objects.extra.Location

/**
 * App helpers under one name: the installed version, a check of a location and the predefined
 * results that replace generated ones for known codes.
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

    /** Predefined results by their code; one shared instance per code. */
    private val predefinedResults = ConcurrentHashMap<Int, ResultInfo>()

    /** Registers [info] as the predefined result of its code, replacing an earlier one. */
    @JvmStatic
    fun registerResultInfo(info: ResultInfo) {
        predefinedResults[info.code] = info
    }

    /** The predefined result registered for [code], or null when there is none. */
    @JvmStatic
    fun findResultInfo(code: Int): ResultInfo? = predefinedResults[code]
}
