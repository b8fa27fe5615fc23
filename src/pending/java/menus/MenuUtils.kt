package menus

/** The name under which TrackUiHelpers imports the options-menu helpers of screens hosted in a SidePanelActivity. */
typealias MenuUtils = app.ui.MenuUtils
