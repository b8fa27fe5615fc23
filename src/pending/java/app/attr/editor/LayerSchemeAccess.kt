package app.attr.editor

import com.dradenia.locus.gis.project.layers.LayerDb

/**
 * The layer whose scheme and settings the details pages show and edit.
 */
val LayerAttributeEditor.layerScheme: LayerDb
    get() = layer
