package app.gnss

import app.location.permission.LocationPermissionHandler

/**
 * Location source that a GPS instance of [StoreFragmentBase] (built with the context and
 * controller constructor) reports to; its handler runs the GPS control tasks.
 */
val StoreFragmentBase.source: LocationPermissionHandler
    get() = controller as LocationPermissionHandler
