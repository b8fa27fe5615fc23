package app.layers

/** The name under which ActionLambda imports FilterSettingsFragment. */
typealias SelectLayerDialog = app.filter.FilterSettingsFragment
