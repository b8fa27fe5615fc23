package app.attr.editor

/**
 * The layer details screen's view model: the layer being shown, created or imported, shared by the
 * activity and its page fragments. Callers of the details screen know it under this name.
 */
typealias LayerDbViewModel = LayerAttributeEditor
