package app.files

/** The name under which DispatchFunction, FileImporter import FileUtils. */
typealias FileUtils = app.location3.FileUtils
