package attributeedit

import app.attr.editor.LayerAttributeEditor

/**
 * Model of the edited layer shared through the hosting activity: the [LayerAttributeEditor].
 */
typealias LayerViewModel = LayerAttributeEditor
