package app.entries

/**
 * The name under which FileImporter looks through a zip for GeoNames data: app.backup.ComposeLambda2
 * kind 4, the zip entry visitor that stores the name of the .txt entry whose base name matches the
 * file's and notes whether GNS_User_Guide.txt is there (the two things the import dialog needs).
 */
typealias GeoNamesEntryVisitor = app.backup.ComposeLambda2
