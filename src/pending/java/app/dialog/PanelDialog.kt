package app.dialog

/** The name under which PrefAutoZoom imports SidePanelDialog. */
typealias PanelDialog = app.dialog.SidePanelDialog
