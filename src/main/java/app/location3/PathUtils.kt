package app.location3

/** The name under which DispatchFunction imports FileUtils. */
typealias PathUtils = app.location3.FileUtils
