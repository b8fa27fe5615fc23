package viewport

import app.map.view.MapContent
import locus.api.objects.extra.Location
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory

/**
 * Visible area of one map content: the part of the world its camera shows on screen.
 */
class VisibleAreaTracker(val content: MapContent) {

    /**
     * The area inside the four screen corners, as a polygon of longitude (x) and latitude (y), or
     * null while the content has no coordinate transform or the screen has no size yet.
     */
    fun getGeometry(): Geometry? {
        val camera = content.camera
        val width = camera.width.toFloat()
        val height = camera.height.toFloat()
        if (width <= 0f || height <= 0f) {
            return null
        }
        // the transform is set with the first projection of the content
        val transform = try {
            content.cooTransform
        } catch (e: UninitializedPropertyAccessException) {
            return null
        }
        val corners = arrayOf(
            transform.screenToLocation(0f, 0f),
            transform.screenToLocation(width, 0f),
            transform.screenToLocation(width, height),
            transform.screenToLocation(0f, height)
        )
        val ring = Array(5) { index ->
            val corner = corners[index % 4]
            Coordinate(corner.longitude, corner.latitude)
        }
        val factory = GeometryFactory()
        return factory.createPolygon(factory.createLinearRing(ring))
    }

    /**
     * Bounding box (longitude, latitude) of the visible area; an empty geometry while the visible
     * area is not known.
     */
    fun getBbox(): Geometry {
        return getGeometry()?.envelope ?: GeometryFactory().createPolygon()
    }

    /**
     * Two opposite corners of the bounding box of the visible area: the north-west one (smallest
     * longitude, largest latitude) and the south-east one. Both are the camera centre while the
     * visible area is not known.
     */
    fun getGeoCorners(): Array<Location> {
        val area = getGeometry()
        if (area == null) {
            val camera = content.camera
            return arrayOf(
                Location(camera.latitude, camera.longitude),
                Location(camera.latitude, camera.longitude)
            )
        }
        val box = area.envelopeInternal
        return arrayOf(Location(box.maxY, box.minX), Location(box.minY, box.maxX))
    }

    /** Location in the centre of the map, the camera location. */
    fun getCenter(): Location = content.camera.location

    /** The north-west and the south-east corner, as [getGeoCorners] gives them. */
    fun getCorners(): Array<Location> = getGeoCorners()

    /** Size in pixels of the view the camera fills, set as drawing sets it before the first draw. */
    fun setViewSize(width: Int, height: Int) {
        content.camera.setSize(width, height)
    }
}
