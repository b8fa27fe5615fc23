/*
 * Callback for GetProjectionActivity whose behaviour is fixed by kind: 0 confirms, 1 cancels, and
 * any other value reacts to a location value. Confirming reads the distance and azimuth fields and
 * corrects the azimuth to a true bearing when magnetic bearings are in use. It then projects a
 * point from the current location and returns coordinates, an optional altitude and a description
 * in the result intent. The two click branches return false, and the last branch refreshes the
 * elevation row and returns Unit.
 */
package app.altitude.ui

import android.app.Activity
import android.content.Intent
import android.hardware.GeomagneticField
import app.actions4.ActionSwitch
import app.common.AppFormatter
import app.common.ResourceStrings
import app.coordinate.CoordUtils
import app.range.LambdaDispatcher
import app.toast.ToastUtils
import app.units.UnitDistance
import app.util.getTextValue
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.getLocation.GetLocationValue
import com.dradenia.locus.gui.activities.GetProjectionActivity
import com.dradenia.locus.settings.Prefs
import geo.projection.GeometryConverter
import geo.projection.ProjectionMath

/** Handles confirming, cancelling and location changes of the projection screen, selected by [kind]. */
internal class ProjectionResultHandler(
    val activity: GetProjectionActivity,
    val kind: Int
) : Function1<Any, Any> {


    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                // The cast only checks that the argument is an Int; its value is not used.
                p1 as Int
                activity.apply {
                    val location = cooView.result.point.location
                    // ActionSwitch(7) is passed as the Double test for the parsed text; kind 7
                    // accepts any nonzero value.
                    val dist = etDist.getTextValue(
                        AppFormatter.weightFormats,
                        ActionSwitch(7)
                    )

                    // With a NaN or infinite distance nothing happens: no result is set and the
                    // activity stays open.
                    if (AppHelper.isFiniteDouble(dist)) {
                        var azm = AppFormatter.readValue(
                            etAzim,
                            AppFormatter.elevationFormats,
                            LambdaDispatcher(13)
                        )

                        // When bearings are not true, the entered azimuth is treated as magnetic
                        // and the declination is added. For example, 90 entered with a declination
                        // of 4.5 becomes 94.5.
                        if (!(Prefs.bearingTrue.value as Boolean)) {
                            // A location without altitude is treated as height 0 for the field
                            // model.
                            val altitude = location.b(10.toByte()) ?: 0.0
                            azm += GeomagneticField(
                                location.latitude.toFloat(),
                                location.longitude.toFloat(),
                                altitude.toFloat(),
                                System.currentTimeMillis()
                            ).declination.toDouble()
                        }

                        // Longitude comes before latitude here.
                        val projection = ProjectionMath.computeProjection2(
                            location.longitude,
                            location.latitude,
                            dist,
                            azm,
                            false
                        )

                        // A null projection and a failed conversion both leave resultLoc null.
                        val resultLoc = projection?.let {
                            GeometryConverter.toLocation(
                                it
                            )
                        }

                        // On failure an error is reported and the activity stays open.
                        if (resultLoc == null) {
                            ToastUtils.reportException(
                                -1,
                                Exception(),
                                ""
                            )
                        } else {
                            val returnIntent = Intent()
                            // EXTRA_NAME holds the formatted latitude and longitude joined by ";".
                            returnIntent.putExtra(
                                "EXTRA_NAME",
                                CoordUtils.formatLatitude(resultLoc.latitude) + ";" +
                                        CoordUtils.formatLongitude(resultLoc.longitude)
                            )
                            returnIntent.putExtra("EXTRA_LON", resultLoc.longitude)
                            returnIntent.putExtra("EXTRA_LAT", resultLoc.latitude)
                            // The resource flag defaults to true when it is not set.
                            if (
                                ResourceStrings.getBoolean(
                                    R.bool.param_get_projection_support_custom_elevation,
                                    true
                                )
                            ) {
                                // The altitude extra is added only when the source location has an
                                // altitude, but its value is read from the elevation field, not
                                // from the location.
                                if (cooView.result.point.location
                                        .b(10.toByte()) != null
                                ) {
                                    returnIntent.putExtra(
                                        "EXTRA_ALT",
                                        AppFormatter.readValue(
                                            elevationEditText,
                                            AppFormatter.distanceFormats,
                                            LambdaDispatcher(13)
                                        )
                                    )
                                }
                            }
                            val descBuilder = StringBuilder().apply {
                                append(
                                    ResourceStrings.getString(R.string.projection) +
                                            ", " +
                                            CoordUtils.formatCoords(
                                                resultLoc.latitude,
                                                resultLoc.longitude,
                                                false
                                            )
                                ).append("\n")

                                val distPrinter = UnitDistance()
                                val unitIndex = AppFormatter.weightFormats.unitIndex
                                // Unit indices 0 and 1 map to printer unit 0, and every other
                                // index maps to 2. For example, index 3 prints with unit 2.
                                distPrinter.unitIndex =
                                    if (unitIndex == 0 ||
                                        unitIndex == 1
                                    ) {
                                        0
                                    } else {
                                        2
                                    }

                                append(
                                    distPrinter.format(
                                        dist,
                                        true
                                    )
                                ).append(", ")
                            }

                            // The azimuth is normalized before formatting, so the second line
                            // reads "<distance>, <azimuth>".
                            descBuilder.append(
                                AppFormatter.elevationFormats.format(
                                    CoordUtils.normalizeRotation(azm, true, false),
                                    true,
                                )
                            )
                            returnIntent.putExtra(
                                "EXTRA_DESC",
                                descBuilder.toString()
                            )

                            // The result is set before finish so the caller receives it.
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    }
                }

                return false
            }

            1 -> {
                p1 as Int
                activity.apply {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                return false
            }

            else -> {
                // The location value is only type-checked; the elevation visibility is recomputed
                // from the activity's own state.
                p1 as GetLocationValue
                activity.updateElevationVisibility()
                return Unit
            }
        }
    }

}
