package app.panel

/** The name under which MapsImportDialog imports ActivityHolder. */
typealias ActivityHolder = app.views.ActivityHolder
