package common

import com.dradenia.locus.features.mainActivity.components.MacBase

/**
 * Source of the panels shown over the map.
 */
interface PanelsSource {

    /** Adds the currently active panels to [panels], in the order they are handled. */
    fun fillPanels(panels: ArrayList<MacBase>)
}
