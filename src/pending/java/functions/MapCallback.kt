package functions

import app.locus.tiles.OnlineMapProvider
import app.log.ResultInfo

/**
 * Receives the outcome of an online map request: the check result, and the requested map (null
 * when no map has the requested id). The map is passed whether the check passed or not.
 */
typealias MapCallback = (ResultInfo, OnlineMapProvider?) -> Any?
