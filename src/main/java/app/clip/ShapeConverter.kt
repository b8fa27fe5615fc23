package app.clip

import android.graphics.RectF
import org.locationtech.jts.geom.Envelope
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory

/** Screen shapes as JTS geometries. */
object ShapeConverter {

    private val factory = GeometryFactory()

    /** The rectangle as a polygon in its own coordinates (a point or line when it is empty). */
    @JvmStatic
    fun toShape(rect: RectF): Geometry = factory.toGeometry(
        Envelope(rect.left.toDouble(), rect.right.toDouble(), rect.top.toDouble(), rect.bottom.toDouble())
    )
}
