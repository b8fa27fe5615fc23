package app.navigation2

/** The name under which AutoZoomController imports PointNavigation. */
typealias PointNavigator = app.navigation2.PointNavigation
