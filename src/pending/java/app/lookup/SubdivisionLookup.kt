package app.lookup

import app.handler.MultiCallback

/**
 * The callback through which a POI record reaches the subdivisions of its map (its payload is the
 * map's CloseableGroup, as [app.disk.ImgReader.readEntryRecord] reads it); the name PointReader
 * takes it under.
 */
typealias SubdivisionLookup = MultiCallback
