package app.layout

/** The name under which LayerMapBasicFragment imports ActivityHolder. */
typealias PanelLayout = app.views.ActivityHolder
