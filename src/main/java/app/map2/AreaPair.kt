package app.map2

import org.locationtech.jts.geom.Geometry

/**
 * One part of a map download: the zoom level to download ([first]) and the area it covers
 * ([second]). FileUtils.startMapDownload turns each part into a MapDownloadConfig.
 */
class AreaPair(val first: Int, val second: Geometry)
