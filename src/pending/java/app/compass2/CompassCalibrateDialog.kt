/*
 * Shows a dialog that asks the user to calibrate the compass and shows the current sensor accuracy
 * as coloured text under a calibration image. While the dialog is resumed it is registered with
 * the shared orientation manager, and on pause it is removed again, so updates only arrive while
 * it is in the foreground. Each orientation update rebuilds the accuracy text from the accuracy
 * value kept in the companion object rather than from the incoming data.
 */
package app.compass2

import app.ui4.AnalyticsParams
import android.app.Dialog
import android.hardware.SensorManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import text.SpannableUtils

class CompassCalibrateDialog : BaseDialogFragment(), OrientationListener
{

    // Set while the dialog is built; updates that arrive before that point skip writing the text.
    @kotlin.jvm.JvmField
    var accuracyText: AppCompatTextView? = null

    // Declares that this dialog needs an orientation sensor.
    override fun getSensorRequirement(): SensorRequirement = SensorRequirement.REQUIRED_SENSOR

    override fun createDialog2(savedInstanceState: Bundle?): Dialog?
    {
        // build content
        val accuracyLabel = AppCompatTextView(requireContext())
            .also { accuracyText = it }.apply { gravity = Gravity.CENTER }
        // Stacks a 256 dp square calibration image above the accuracy line, whose height matches a
        // single-line list item.
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.var_compass_calibrate)
            }, ScreenMetrics.dpToPixels(256f).toInt(), ScreenMetrics.dpToPixels(256f).toInt())
            addView(accuracyLabel, ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceStrings.getDimensionPixelSize(R.dimen.component_lists_single_line_height))
        }

        // build dialog
        val builder = DialogBuilder(requireContext(), true).apply {
            setTitle(R.string.compass, R.drawable.ic_compass)
            setMessage(R.string.compass_calibrate_recommended)
            customView = content
            scrollable = false
            setClose()
        }
        // The builder gets a close action and no scrolling, and the dialog uses the widest size.
        return builder.build(DialogSize.MAX_W)
    }

    override fun getContent() = AnalyticsParams(12, "Sensor ori not calibrated", "SensorOriNotCalibratedFragment", null, null)

    override fun onResume() {
        super.onResume()

        // register for orientation listener
        if (OrientationManager.instance == null) {
            synchronized(OrientationManager.LOCK) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        OrientationManager.instance!!.addListener(this)
    }

    override fun onOrientationData(data: OrientationData) {
        val builder = SpannableStringBuilder()
        // Picks text and colour from the stored accuracy: low in the error colour, medium in the
        // warning colour, high in the success colour; any other value, including the initial -1,
        // shows unknown in the disabled colour.
        when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> {
                val text = ResourceStrings.getString(R.string.compass_accuracy_low)
                SpannableUtils.appendStyled(builder, text, 0.0f, null, 0, ColorPalette.error, false, false, 238)
            }
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> {
                val text = ResourceStrings.getString(R.string.compass_accuracy_medium)
                SpannableUtils.appendStyled(builder, text, 0.0f, null, 0, (ColorPalette.warning as Number).toInt(), false, false, 238)
            }
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> {
                val text = ResourceStrings.getString(R.string.compass_accuracy_high)
                SpannableUtils.appendStyled(builder, text, 0.0f, null, 0, ColorPalette.success, false, false, 238)
            }
            else -> {
                val text = ResourceStrings.getString(R.string.compass_accuracy_unknown)
                SpannableUtils.appendStyled(builder, text, 0.0f, null, 0, ColorPalette.disabled, false, false, 238)
            }
        }
        // Each update replaces the previous text rather than appending to it.
        accuracyText?.text = builder
    }

    override fun onPause() {
        super.onPause()
        // Ensures the manager exists before removing this listener, creating one if none is
        // present, which keeps the non-null assertion below from failing.
        if (OrientationManager.instance == null) {
            synchronized(OrientationManager.LOCK) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        OrientationManager.instance!!.removeListener(this)
    }

    companion object {

        /**
         * Shared by all instances through the companion object; nothing in this class reads or
         * writes it.
         */
        @kotlin.jvm.JvmField
        var lastShown: Long = 0

        /**
         * Current accuracy of compass according to [android.hardware.SensorManager] constants.
         */
        @kotlin.jvm.JvmField
        var accuracy: Int = -1
    }
}
