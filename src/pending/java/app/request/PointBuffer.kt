package app.request

import app.map.proj.ProjTransformer

/**
 * A cached transformer between two CRS definitions: [transform] converts coordinates from
 * [source] to [target].
 */
class PointBuffer(
    @JvmField val source: String,
    @JvmField val target: String,
    @JvmField val transform: ProjTransformer?,
)
