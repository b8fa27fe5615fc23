package panels

/**
 * The GIS dialogs' button actions under the name ActionClickListener builds them by: its
 * PanelAction(project, 16) is MultiCallback's case 16, which opens the layers list of the project
 * (siblings: 14 sets the pick mode, 15 opens a data layer's details).
 */
typealias PanelAction = app.handler.MultiCallback
