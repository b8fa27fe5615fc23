package gnss

/** The name under which DataImportCoroutine imports the location state (the flow of locations). */
typealias LocationState = location.LocationState
