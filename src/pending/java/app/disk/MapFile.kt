package app.disk

/**
 * The LBL header of an IMG map (labels, POI records and their tables), as [LblHeader] holds it; the
 * name under which the point and region readers take it.
 */
typealias MapFile = LblHeader
