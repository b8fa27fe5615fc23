package layerdb

import app.attr.editor.LayerAttributeEditor

/**
 * The layer's attribute editing session, shared through the hosting activity: the
 * [LayerAttributeEditor] model.
 */
typealias LayerAttributeSession = LayerAttributeEditor
