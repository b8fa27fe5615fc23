/*
 * Orders map sources so that those whose file sits in the same directory as the given source's map
 * file come before all others. Each match is logged at debug level. Two maps on the same side of
 * that test compare as equal.
 */
package app.dispatch6

import app.logging4.LogCategories
import app.map.FileMapSource
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import org.locationtech.jts.geom.Geometry as Geometry2
import java.io.File

/**
 * Comparator that sorts maps placed in the same directory as the given map source first.
 */
class MapFileComparator(source: FileMapSource) : SourceSorter() {

    /**
     * Resolved once at construction. The !! throws if the source's map file has no parent path.
     */
    val directory = source.mapFile.parentFile!!

    override fun compare(
        o1: MapSourceInfo,
        o2: MapSourceInfo,
        screenCenter: Geometry2
    ): Int {
        // Matching uses java.io.File equality of the parent paths, so two paths are compared as
        // written.
        val h1 = directory == File(o1.filePath).parentFile
        if (h1) {
            val category = LogCategories.MAPS
            if (category.level.priority <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    " map ${o1.filePath} in same dir")
            }
        }
        val h2 = directory == File(o2.filePath).parentFile
        if (h2) {
            val category = LogCategories.MAPS
            if (category.level.priority <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    " map ${o2.filePath} in same dir")
            }
        }
        // Example: directory /maps, o1 at /maps/a.map and o2 at /other/b.map gives -1, so o1 sorts
        // first.
        if (h1 && !h2) {
            return -1
        } else if (!h1 && h2) {
            return 1
        } else {
            return 0
        }
    }
}
