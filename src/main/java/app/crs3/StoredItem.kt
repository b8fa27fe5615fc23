package app.crs3

/**
 * The name under which FileUtils.readStoredItem imports the CRS row it returns: the CRS whose WKT
 * (srtext) equals the first line of a .prj file.
 */
typealias StoredItem = CrsEntity
