package app.db.tracks

/** The column indexes of a "locations" cursor, under the name the track provider uses. */
typealias LocationColumnIndex = GeoDataColumns
