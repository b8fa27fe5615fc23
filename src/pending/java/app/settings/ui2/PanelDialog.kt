package app.settings.ui2

/** The name under which the bluetooth DispatchFunction imports SidePanelDialog (as app.dialog.PanelDialog is). */
typealias PanelDialog = app.dialog.SidePanelDialog
