/*
 * Adds a speed to the auto zoom table, paired with the current map scale, or starts a blank entry.
 * In mode 0 the typed speed is parsed, and the selected entry and any level at the same speed are
 * removed. The speed and scale are then inserted at matching positions of two parallel arrays kept
 * in ascending speed order. Finally the preference is saved and the field is reselected for the
 * next input.
 */
package app

import android.view.View
import app.common.AppFormatter
import app.filter.TrackFilter
import app.math.MathUtils
import app.notify.BasePreference
import app.request.VoidValue
import app.ui4.SelectionMode
import app.ui4.ViewUtils
import app.util.getTextValue
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import com.dradenia.locus.settings.dialogs.SpeedScale

/**
 * Handles the add or replace button (mode 0) and the button that starts a new entry (any other
 * mode).
 */
// Internal, as the PrefAutoZoom.PrefFragment it holds is.
internal class ZoomSpeedClickListener(
    val owner: PrefAutoZoom.PrefFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Parsing needs AppFormatter.durationFormats to be set already, or the !! throws.
                val speed = owner.etSpeed.getTextValue(AppFormatter.durationFormats!!, TrackFilter(29))
                // Invalid input does nothing, so the selection and arrays stay as they are.
                if (MathUtils.isValid(speed)) {
                    // A selected entry is required here; with none, the !! throws.
                    val selected = owner.selectedEntry!!
                    (owner.factory as PrefAutoZoom).removeZoomLevel(selected.speed)
                    val target = selected
                    if (owner.selectedEntry == target) {
                        owner.selectedEntry = null
                    }
                    val scale = owner.mapFragment.mapContent.camera.scale
                    val zoom = owner.factory as PrefAutoZoom
                    // Removing the new speed first keeps each speed present once, so adding an
                    // existing speed replaces its scale.
                    zoom.removeZoomLevel(speed)

                    // find the position that keeps the speeds sorted ascending
                    val count = zoom.speeds.size
                    var index = 0
                    // Example: with speeds [10, 30, 50] and speed 40, the loop stops at index 2,
                    // giving [10, 30, 40, 50]; a speed above all of them lands at the end.
                    while (index < count && speed > zoom.speeds[index]) {
                        index++
                    }

                    // insert the new speed and its scale at the same position
                    val speeds = zoom.speeds
                    val newSpeeds = DoubleArray(speeds.size + 1)
                    System.arraycopy(speeds, 0, newSpeeds, 0, index)
                    newSpeeds[index] = speed
                    System.arraycopy(speeds, index, newSpeeds, index + 1, speeds.size - index)
                    zoom.speeds = newSpeeds

                    // scales must hold one value per speed, so the same index keeps each pair
                    // together.
                    val scales = zoom.scales
                    val newScales = DoubleArray(scales.size + 1)
                    System.arraycopy(scales, 0, newScales, 0, index)
                    newScales[index] = scale
                    System.arraycopy(scales, index, newScales, index + 1, scales.size - index)
                    zoom.scales = newScales

                    // The value is kotlin.Unit (app.request.VoidValue is Unit under a renamed name).
                    BasePreference.setValueChecked(zoom, Unit, true, true, 8)
                    // The selection is cleared after saving, so the views show no entry being
                    // edited.
                    owner.selectedEntry = null
                    owner.updateViews()
                    ViewUtils.selectText(owner.etSpeed, SelectionMode.PRESELECT)
                    ViewUtils.showKeyboardDelayed(owner.etSpeed)
                }
            }
            else -> {
                val scale = owner.mapFragment.mapContent.camera.scale
                // The new entry starts with speed -1.0 and the current map scale.
                owner.selectedEntry = SpeedScale(-1.0, scale)
                owner.updateViews()
            }
        }
    }
}
