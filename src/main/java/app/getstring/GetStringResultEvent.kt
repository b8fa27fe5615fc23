package app.getstring

/** The name under which LayerMenu imports OnGetStringResult. */
typealias GetStringResultEvent = app.getstring.OnGetStringResult
