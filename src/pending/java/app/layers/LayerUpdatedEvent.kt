package app.layers

import com.dradenia.locus.gis.project.layers.LayerDb

/** Posted on the event bus after the content of [layer] was changed. */
class LayerUpdatedEvent(@JvmField val layer: LayerDb)
