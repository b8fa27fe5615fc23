package app.layers

/** The name under which ActionClickListener imports LayerDetailsFragment. */
typealias LayerSettingsFragment = app.attr.editor.LayerDetailsFragment
