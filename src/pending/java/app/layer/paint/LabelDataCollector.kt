/*
 * Collects drawing data for each item passed to it: the item is registered with the renderer, then
 * every vertex of its geometry is written as an x,y pair into the shared coordinates array,
 * advancing the shared cooIndex. When labels are on, a label keyed by item id takes the next free
 * slot as its anchor. The coordinates array must hold two doubles per vertex plus one pair per
 * labelled item.
 */
package app.layer.paint

import app.common.ResourceUtils
import app.common.ScreenMetrics
import com.dradenia.locus.gis.data.DbItemSimple
import kotlin.jvm.internal.Ref

class LabelDataCollector(
    val renderer: LayerRenderer,
    val itemsToDraw: ArrayList<Any>,
    val cooIndex: Ref.IntRef,
    val drawLabels: Boolean,
    val shiftLabels: Boolean,
    val labels: LinkedHashMap<Long, LabelDrawItem>,
    val centerLabels: Boolean,
    val coordinates: DoubleArray,
) : (DbItemSimple) -> Unit {

    override fun invoke(dbSimple: DbItemSimple) {
        val geom = dbSimple.geometry
        // The index passed here is the first slot of this item's vertices, read before the loop
        // advances it.
        renderer.addItemToDraw(itemsToDraw, geom, cooIndex.element)

        // store all coordinates of the item
        for (cooPoint in geom.coordinates) {
            val index = cooIndex.element
            // Pairs are interleaved, so slot 3 writes x at position 6 and y at 7.
            val i2 = index * 2
            coordinates[i2] = cooPoint.x
            coordinates[i2 + 1] = cooPoint.y
            cooIndex.element = index + 1
        }

        // create label and its anchor point
        if (drawLabels) {
            // A negative offset raises the label 10 dp above its anchor.
            val offVer = if (shiftLabels) ScreenMetrics.dpToPixels(10.0f) * -1.0f else 0.0f
            val itemId = dbSimple.itemId
            // The label stores the slot just after the vertices, which is where its anchor is
            // written below.
            val drawItem = LabelDrawItem(renderer, dbSimple.label, cooIndex.element, offVer)
            // A repeated itemId replaces the earlier label, but both anchor slots stay used.
            labels[itemId] = drawItem

            if (centerLabels) {
                // use middle coordinate of the item
                val coords = geom.coordinates
                val i2 = cooIndex.element * 2
                // Five vertices pick coords[2], and four also pick coords[2].
                val cooPoint = coords[coords.size / 2]
                coordinates[i2] = cooPoint.x
                coordinates[i2 + 1] = cooPoint.y
            } else {
                // use centroid of the item
                val centroid = geom.centroid
                coordinates[cooIndex.element * 2] = centroid.x
                coordinates[cooIndex.element * 2 + 1] = centroid.y
            }

            // increment items counter
            cooIndex.element++
        }
    }
}
