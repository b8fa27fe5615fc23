package app.maps

/** The name under which AppHelpers imports OfflineMapManager. */
typealias MapFiles = app.dispatch6.OfflineMapManager
