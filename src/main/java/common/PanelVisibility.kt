package common

/**
 * Visibility mode of a panel over the map ([app.panel.VisibilityMode]): VISIBLE, AUTO_HIDE,
 * AUTO_HIDE_V2, HIDDEN or UNDEFINED.
 */
typealias PanelVisibility = app.panel.VisibilityMode
