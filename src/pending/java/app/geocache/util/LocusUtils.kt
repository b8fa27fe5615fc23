package app.geocache.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.zendevo.DualAdapterChild
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import org.locationtech.jts.algorithm.Orientation
import org.locationtech.jts.geom.Coordinate
import java.io.File
import androidx.datastore.dataStoreFile as contextDataStoreFile

/**
 * Helpers of the offline map manager's rows; also a radix check for number-to-text conversion
 * and the ring orientation test of the geometry code.
 */
object LocusUtils {

    /** Kind of a row of the offline map list. */
    enum class MapType {
        /** One map file. */
        MAP,

        /** The maps of one provider. */
        PROVIDER,

        /** A group of maps. */
        GROUP,

        /** Anything else, e.g. an installed map application. */
        OTHER,
    }

    /** Posts [result] under [requestKey] to the fragment manager that holds [fragment]. */
    @JvmStatic
    fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }

    /** The DataStore file [fileName] of the app, as androidx.datastore places it (files/datastore/). */
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File = context.contextDataStoreFile(fileName)

    /**
     * The kind of [item] by the data it carries: one map (MapSourceInfo) is [MapType.MAP], a
     * list of maps is [MapType.GROUP]; null for no item or an item without data.
     */
    @JvmStatic
    fun getMapType2(item: DualAdapterChild?): MapType? = when (item?.extraData) {
        null -> null
        is MapSourceInfo -> MapType.MAP
        is List<*> -> MapType.GROUP
        else -> MapType.OTHER
    }

    /**
     * [radix] itself when it is a valid radix for number-to-text conversion (2 to 36); throws
     * IllegalArgumentException otherwise.
     */
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException(
                "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}"
            )
        }
        return radix
    }

    /** True when the ring [coordinates] runs counter-clockwise (JTS Orientation.isCCW). */
    @JvmStatic
    fun isConvexArray(coordinates: Array<Coordinate>): Boolean = Orientation.isCCW(coordinates)
}
