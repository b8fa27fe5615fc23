package app

/** The name under which PurchaseRepository imports the holder of the app's global variables. */
typealias AppGlobals = app.listeners.AppGlobals
