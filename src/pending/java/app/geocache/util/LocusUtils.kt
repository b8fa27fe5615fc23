package app.geocache.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.locus.tiles.OnlineMapProvider
import app.misc.MapItemRegistry
import app.store.StoreLauncher
import app.store5.StoreServerUtils
import app.storeopen.StoreOpenRequest
import app.zendevo.DualAdapterChild
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import org.locationtech.jts.algorithm.Orientation
import org.locationtech.jts.geom.Coordinate
import java.io.File
import androidx.datastore.dataStoreFile as contextDataStoreFile

/**
 * Helpers of the offline map manager's rows and of the store entries of online maps; also a radix check for number-to-text conversion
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

    /**
     * Whether the store sells access to [map]: the map registry lists a store item for its map
     * id (maps without one get no store entry in the map manager).
     */
    @JvmStatic
    fun isStoreAvailable(map: OnlineMapProvider): Boolean = getStoreItemId(map) > 0L

    /** Opens the store on the item that gives access to [map] (the store's start when none). */
    @JvmStatic
    fun openStore(map: OnlineMapProvider, activity: Activity) {
        StoreLauncher.openStore(activity, StoreOpenRequest(getStoreItemId(map), IntArray(0), -1))
    }

    /**
     * Id of the first store item that the map registry lists for [map], in the store environment
     * in use (production or development); -1 when the registry lists none.
     */
    private fun getStoreItemId(map: OnlineMapProvider): Long {
        val item = MapItemRegistry.items.firstOrNull { it.mapId == map.mapId } ?: return -1L
        val access = item.access?.firstOrNull() ?: return -1L
        return access.getItemStoreIdFor(!StoreServerUtils.isDevStore)
    }
}
