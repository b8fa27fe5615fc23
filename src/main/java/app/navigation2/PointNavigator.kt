package app.navigation2

/** The navigator that guides to a single point. */
typealias PointNavigator = PointNavigation
