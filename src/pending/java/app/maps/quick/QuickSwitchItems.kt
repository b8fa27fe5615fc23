package app.maps.quick

import app.listitem.ListItemParams
import app.locus.tiles.OnlineMapProvider
import com.dradenia.locus.maps.sources.manager.MapSourceInfo

/**
 * Rows of the quick map switch list. The map is kept as the row's tag: a tap on the row opens the
 * online map by its id, or sets the offline map from its file.
 */
object QuickSwitchItems {

    /** A row titled with the online map's name. */
    @JvmStatic
    fun fromOnlineMap(map: OnlineMapProvider): ListItemParams {
        val item = ListItemParams(map.id.toLong())
        item.title = map.variant
        item.tag = map
        return item
    }

    /** A row titled with the offline map's name. */
    @JvmStatic
    fun fromOfflineMap(info: MapSourceInfo): ListItemParams {
        val item = ListItemParams(info.path.hashCode().toLong())
        item.title = info.title
        item.tag = info
        return item
    }
}
