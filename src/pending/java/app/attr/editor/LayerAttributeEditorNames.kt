package app.attr.editor

import com.dradenia.locus.gis.project.layers.LayerDb

/** The layer whose details (name, alias, encoding, status, scheme, paired device) the screen edits. */
val LayerAttributeEditor.layerScheme: LayerDb
    get() = layer

/** Path of the file the layer is created or imported from; empty when there is none. */
val LayerAttributeEditor.inputFile: String
    get() = filePath

/** Number of features stored in the layer's table. */
val LayerDb.featuresCount: Int
    get() = getFeaturesCount()
