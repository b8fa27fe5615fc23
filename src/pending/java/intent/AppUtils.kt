package intent

/** The name under which LayerMap imports the app utilities that hold the web map service helpers (as app.maputils.AppUtils hands on to). */
typealias AppUtils = app.intent.AppUtils
