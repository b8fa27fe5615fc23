package zoom

/** The name under which MapInfoSection imports the zoom value built from a scale (level -1, shown as level minus 8). */
typealias ZoomLevel = app.map3.ZoomValue
