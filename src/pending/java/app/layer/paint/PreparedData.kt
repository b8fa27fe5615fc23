/*
 * Bundles prepared paint data: draw items, labels keyed by item id, bounding box, canvas
 * coordinates and item count.
 */
package app.layer.paint

import app.layer.data.LayerItems
import org.locationtech.jts.geom.Polygon

internal data class PreparedData(
    val newItems: Boolean,
    val items: LayerItems?,
    val itemsToDraw: List<Any>,
    val labelsToDraw: Map<Long, LabelDrawItem>,
    val currentItemsBBox: Polygon?,
    val cooCanvasLocal: FloatArray,
    val itemsCount: Int,
)
