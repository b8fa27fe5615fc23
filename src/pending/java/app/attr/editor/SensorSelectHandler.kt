package app.attr.editor

import app.sensors3.SensorManager2
import app.sensors3.SensorType2
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.DialogBuilder
import app.ui4.*
import app.ui4.DialogType
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Reacts to the sensor picker opening and closing and to the sensor id it returns, for the layer
 * being edited.
 */
internal class SensorSelectHandler(private val fragment: LayerDetailsFragment) {

    fun onSensorChanged(isPickerActive: Boolean) {
        if (fragment.viewModel.mode == LayerDbOpenMode.NEW_EMPTY) {
            // Only NEW_EMPTY layers change here: geometry buttons stay disabled while the picker
            // is open or while a device is paired.
            fragment.rgGeom.setButtonsEnabled(!isPickerActive && fragment.viewModel.layer.pairedDeviceId == null)
        }
    }

    /** [onSensorReturned] in the form the fragment-result callback calls with the returned id. */
    fun invoke(ssid: Long) = onSensorReturned(ssid)

    fun onSensorReturned(ssid: Long) {
        val category = LogCategory.SENSORS
        // debug level (3) or lower enabled for this category
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "returned sensor: $ssid")
        }
        // A null result (no sensor for ssid) clears the pairing in the final branch.
        val info = SensorManager2.findSensor(ssid)
        if (info != null) {
            // The same device is already paired, so nothing is re-paired; only the title and style
            // are refreshed.
            if (info.deviceId == fragment.viewModel.layer.pairedDeviceId) {
                fragment.requireLayerActivity().let { activity ->
                    activity.updateTitleFromName()
                    activity.applyEncoding(activity.lastEncoding, loadScheme = true, ignoreErrors = false)
                }
            } else if (info.type == fragment.viewModel.layer.pairedDeviceType) {
                // A different device of the already paired type replaces the current one without
                // asking.
                fragment.viewModel.layer.pairedDeviceType = info.type
                fragment.viewModel.layer.setSensor(fragment.viewModel.project, info.deviceId)
                fragment.requireLayerActivity().let { activity ->
                    activity.updateTitleFromName()
                    activity.applyEncoding(activity.lastEncoding, loadScheme = true, ignoreErrors = false)
                }
            } else if (fragment.viewModel.layer.pairedDeviceId != null) {
                // A layer paired with a device of another type cannot take this one; the user is
                // only informed and the layer stays unchanged.
                DialogBuilder(fragment.requireActivity(), DialogType.INFO, null).also {
                    it.setMessageRes(R.string.unable_add_different_sensor_to_layer)
                }.show()
            } else {
                // Unpaired layer: only the supported layer sensor types are offered.
                val types = listOfNotNull(
                    SensorType2.PRIMARY_LAYER_SENSOR.takeIf { it.isSupported() },
                    SensorType2.SECONDARY_LAYER_SENSOR.takeIf { it.isSupported() }
                )
                if (types.contains(info.type)) {
                    // Negative and neutral buttons get no action here, so only the positive one
                    // pairs the device.
                    DialogBuilder(fragment.requireActivity(), DialogType.QUESTION).apply {
                        setTitle(R.string.sensor_usage_mode)
                        setMessageRes(R.string.sensor_usage_mode_desc)
                        setPositive(R.string.setup_style) {
                            fragment.viewModel.layer.setSensor(fragment.viewModel.project, info.deviceId)
                            fragment.requireLayerActivity().also {
                                it.updateTitleFromName()
                                it.applyEncoding(
                                    it.lastEncoding,
                                    loadScheme = true,
                                    ignoreErrors = false
                                )
                            }
                        }
                        negativeTextRes = R.string.depending_on_parent
                        subtitle = app.common.ResourceStrings.getString(R.string.individual)
                    }.show()
                } else {
                    // An unsupported type only shows a warning; the layer is not touched.
                    ToastPresenter(
                        NotificationLevel.WARNING,
                        ToastDuration.SHORT,
                        null
                    ).apply {
                        text = "T:Not yet supported"
                    }.show(0L)
                }
            }
        } else {
            // After every pairing change, applyEncoding regenerates the style so it matches the
            // new sensor, or the lack of one.
            fragment.viewModel.layer.setSensor(fragment.viewModel.project, null)
            fragment.requireLayerActivity().also {
                it.updateTitleFromName()
                it.applyEncoding(it.lastEncoding, loadScheme = true, ignoreErrors = false)
            }
        }
    }
}
