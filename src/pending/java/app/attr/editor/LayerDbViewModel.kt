package app.attr.editor

/** The name under which LayerDbDetailsActivity imports LayerAttributeEditor. */
typealias LayerDbViewModel = app.attr.editor.LayerAttributeEditor
