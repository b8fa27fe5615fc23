package app.core

/** The name under which AppHelpers, FileImporter import AppContext. */
typealias AppInstance = app.common.AppContext
