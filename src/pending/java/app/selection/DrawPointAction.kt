package app.selection

import android.graphics.Canvas
import kotlin.jvm.internal.Ref
import app.map.layer.TrackItem

/** Draws a track item on the canvas and increments the shared counter. */
class DrawPointAction(
    val canvas: Canvas,
    val left: Int,
    val top: Int,
    val counter: Ref.IntRef
) : Function1<TrackItem, Unit> {
    /**
     * The counter is shared, so after iteration the caller can read how many items were drawn.
     */
    override fun invoke(item: TrackItem) {
        item.draw(canvas, left, this.top)
        counter.element += 1
    }
}
