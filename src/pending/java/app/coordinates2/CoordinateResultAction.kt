/*
 * Turns the coordinate editor's current values into an activity result. With request code 0 it
 * checks latitude, then longitude, then altitude, and shows one warning toast for the first check
 * that fails while leaving the activity open. If all checks pass, it packs name, lat, lon and
 * optional alt extras into an Intent, sets RESULT_OK and finishes. Any other request code finishes
 * with RESULT_CANCELED.
 */
package app.coordinates2

import android.app.Activity
import android.content.Intent
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.locationPicker.coordinates.EditCoordinatesActivity

class CoordinateResultAction(
    private val activity: EditCoordinatesActivity,
    private val requestCode: Int
) : (Int) -> Boolean {

    override fun invoke(resultCode: Int): Boolean {
        when (requestCode) {
            0 -> {
                // Runs before coordinateY, coordinateX and coordinateZ are read, so the checks
                // below see whatever values it sets.
                activity.updateCoordinates()
                val latitude = activity.coordinateY
                val longitude = activity.coordinateX
                val elevation = activity.coordinateZ
                val toastDuration = ToastDuration.SHORT

                // An exact 0.0 latitude, or otherwise an exact 0.0 longitude, only warns and
                // returns nothing.
                if (latitude == 0.0) {
                    val alert = ToastPresenter(NotificationLevel.WARNING, toastDuration, null)
                    alert.text = ResourceStrings.getString(R.string.incorrect_latitude)
                    alert.show(0L)
                } else if (longitude == 0.0) {
                    val alert = ToastPresenter(NotificationLevel.WARNING, toastDuration, null)
                    alert.text = ResourceStrings.getString(R.string.incorrect_longitude)
                    alert.show(0L)
                } else if (elevation.isNaN() && !activity.etZ.text.isBlank()) {
                    val alert = ToastPresenter(NotificationLevel.WARNING, toastDuration, null)
                    alert.text = ResourceStrings.getString(R.string.incorrect_altitude)
                    alert.show(0L)
                } else {
                    val data = Intent()
                    data.putExtra(
                        "name",
                        CoordUtils.formatLatitude6(activity.coordinateY) +
                                ", " + CoordUtils.formatLongitude6(activity.coordinateX)
                    )
                    data.putExtra("lat", activity.coordinateY)
                    data.putExtra("lon", activity.coordinateX)
                    // The alt extra is added only when the altitude field has text, and exactly
                    // 0.0 is stored as NaN, so typing 0 gives alt = NaN.
                    if (!activity.etZ.text.isBlank()) {
                        data.putExtra("alt", if (activity.coordinateZ == 0.0) Double.NaN else activity.coordinateZ)
                    }
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
            }
            else -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
        // Every path returns false.
        return false
    }
}
