package app.map

/** The name under which InitTask2 imports MapItem. */
typealias MapItem = app.content.MapItem
