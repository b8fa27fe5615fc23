package com.dradenia.locus.gis.project.layers

import com.dradenia.locus.gis.project.Project
import app.map.layer.MapItem
import app.map.layer.MapItemGroup
import app.common2.LayerFlag
import app.coordinate.ServiceHelpers

abstract class ALayerData(
    id: String = "",
    type: LayerFlag,
    enabled: Boolean? = null
) : AProjectLayer(id, type, enabled) {

    /**
     * Get unique layer name on map for combine specific project and layer.
     * @param project opened project
     * @return unique layer name on map
     */
    fun getLayerMapItemName(project: Project): String {
        // Map item key joins project id and layer id, e.g. project "p1" and layer "roads.kml" give
        // "p1|roads.kml"; the same key is used to look the item up, check it and remove it.
        return project.projectId.toString() + "|" + id
    }

    override fun isEnabled(project: Project): Boolean {
        // The enabled state comes from whether the sync handler holds this layer's map item, not
        // from the stored enabled flag.
        return ServiceHelpers.getSyncHandler().hasItem(getLayerMapItemName(project))
    }

    /**
     * Load layer (add/remove) to/from map.
     * @param project opened project
     * @param load if layer should be loaded or unloaded
     */
    abstract fun loadToMap(project: Project, load: Boolean, sync: Boolean = false)

    /**
     * Reset map item priorities for given layer.
     */
    fun refreshMapItemPriorities(project: Project) {
        val handler = ServiceHelpers.getSyncHandler()
        // Priority is the layer's position in project.layers plus 501, so the first layer gets 501
        // and the third gets 503; a layer not in the list gets 500.
        setMapItemPriorities(project, handler.getItem(getLayerMapItemName(project)))
    }

    /**
     * Set priorities for given map item.
     * @param mi map item to set priorities recursively
     */
    @JvmName("setMapItemPriorities\$locusFinalGis")
    internal fun setMapItemPriorities(project: Project, mi: MapItem?) {
        // in case map item is not available, we go out
        if (mi == null) {
            return
        }

        // calculate priority for given layer
        val priority = project.layers.indexOf(this) + 501

        // check if loaded map item is group or single layer
        if (mi is MapItemGroup) {
            // Groups push the level down to every child; both branches cap maxLevel at the same
            // priority.
            mi.setLevelRecursive(priority)

            // apply max level
            mi.maxLevel = priority
        } else {
            // set specified level
            mi.setLevel(priority)

            // apply max level
            mi.maxLevel = priority
        }
    }
}
