package app.ui

/**
 * The name under which app.classmap.FileUtils.readStoredItem looks up the stored coordinate system
 * whose WKT is the first line of a file, QueryByLine(firstLine, 16), through DbUtil.performBlocking:
 * DatabaseQuery, whose variant 16 selects the spatial_ref_sys row with that srtext and returns it as
 * a CrsEntity (StoredItem), or null when none matches.
 */
typealias QueryByLine = DatabaseQuery
