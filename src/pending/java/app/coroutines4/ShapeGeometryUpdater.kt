/*
 * Completes an area lookup by turning its outcome into either a preselected rectangle or the start
 * of a download. The radius picks the path. A value of zero or less reads two corner locations
 * from locationsRef, while a positive value reads the polygon from polygonRef. Both refs are
 * shared holders, so update sees whatever was stored in them before it runs. When the needed data
 * is missing, it shows a warning toast and calls clearLevel.
 */
package app.coroutines4

import app.common.ResourceStrings
import org.locationtech.jts.geom.Geometry as AreaGeometry
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import kotlin.jvm.internal.Ref
import locus.api.objects.extra.Location

class ShapeGeometryUpdater(
    private val viewModel: DownloadAreaViewModel,
    private val radius: Float,
    private val locationsRef: Ref.ObjectRef<Array<Location>?>,
    private val polygonRef: Ref.ObjectRef<AreaGeometry?>
) {

    /**
     * loadJob is set to null first, on every path, before any outcome is handled.
     */
    fun update() {
        // clear reference to the loading job
        viewModel.loadJob = null

        // without radius, area is defined by two corner locations
        if (radius <= 0f) {
            val locations = locationsRef.element
            // Exactly two locations are required, taken as opposite corners.
            if (locations != null && locations.size == 2) {
                val point1 = locations[0]
                val point3 = locations[1]
                // The corners go around the rectangle. For example, point1 (50,14) and point3
                // (49,15) give (50,14), (50,15), (49,15), (49,14).
                val points = arrayListOf(
                    point1,
                    Location(point1.latitude, point3.longitude),
                    point3,
                    Location(point3.latitude, point1.longitude)
                )

                viewModel.showPreselectedArea(points)
            } else {
                val text = ResourceStrings.getString(R.string.invalid_shape_geometry_of_item)
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = text
                toast.show(0L)
                // After the warning, clearLevel runs so no half-built selection is kept.
                viewModel.clearLevel()
            }
        }
        // geometry is exactly defined
        else {
            val polygon = polygonRef.element
            if (polygon != null) {
                // Only a positive radius with an existing polygon starts a download directly.
                viewModel.startDownload(polygon)
            } else {
                val text = ResourceStrings.getString(R.string.invalid_shape_geometry_of_item)
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = text
                toast.show(0L)
                viewModel.clearLevel()
            }
        }
    }
}
