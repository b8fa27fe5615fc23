package app.project.events

import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * Event propagated when any filter setting for specified [LayerDb] changed.
 *
 * @param layer source layer for received event
 */

data class OnLayerFilterChanged(
    val layer: LayerDb
)
