package app.mapmanager

import app.zendevo.DualAdapterChild
import com.dradenia.locus.maps.sources.manager.MapSourceInfo

/** Rows of the offline map list. */
object MapSourceItems {

    /**
     * Row of the offline map [info]: its id is the map's file path, extraData the info itself, and
     * it is marked enabled when the map is the active one ([activeMapPath]). Every map row has the
     * menu button, as the online map and provider rows do (picker mode clears it).
     */
    @JvmStatic
    fun createSourceItem(info: MapSourceInfo, activeMapPath: String?, recommended: Boolean): DualAdapterChild {
        val item = DualAdapterChild(info.filePath, 0, info.title.ifEmpty { info.name }, null)
        item.extraData = info
        if (info.description.isNotBlank()) {
            item.description = info.description
        }
        // the map icon is a drawable resource or an image URI
        when (val logo = info.source) {
            is Int -> item.imageRes = logo
            is String -> item.imageUri = logo
        }
        item.enabled = !activeMapPath.isNullOrEmpty() && activeMapPath == info.filePath
        item.rightItemType = DualAdapterChild.RIGHT_ITEM_MENU
        return item
    }
}
