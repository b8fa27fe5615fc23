package app.geocache.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.zendevo.DualAdapterChild
import com.dradenia.locus.maps.sources.manager.MapSourceInfo

/**
 * Helpers of the offline map manager's rows.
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
}
