package app.attr.editor

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import app.fragment.FragmentUtils
import app.layers2.RefreshEvent
import app.layers2.StyleModeKind
import app.sensors3.SensorType2
import app.sensors4.SensorCache
import app.sensors4.SensorListParams
import app.sensors4.SensorsManagerFragment
import app.ui.SensorActionsContent
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.layers.LayerDb
import org.greenrobot.eventbus.EventBus

/**
 * Click handling of the layer details screen; [mode] 0 applies the selected style,
 * any other value opens the sensor manager for pairing a device.
 */
internal class SensorPickerClickListener(
    private val fragment: LayerDetailsFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> onStyleSelected()
            else -> onPairedDeviceChanged()
        }
    }

    private fun onStyleSelected() {
        val style = fragment.selectedStyle()
        // Only new layers get a BASIC style mode built from the style; existing layers keep theirs
        // and only record the selection.
        if ((fragment.requireLayerActivity().viewModel.mode == LayerDbOpenMode.NEW_EMPTY
                    || fragment.requireLayerActivity().viewModel.mode == LayerDbOpenMode.NEW_IMPORT)
            && style != null
        ) {
            fragment.requireLayerActivity().viewModel.layer.styleMode = StyleModeKind.BASIC.createStyleMode(style)
        }
        fragment.requireLayerActivity().viewModel.selectedStyle = style
        // Listeners refresh with the new selection before the fragment closes.
        EventBus.getDefault().post(RefreshEvent.INSTANCE)
        fragment.close()
    }

    fun onPairedDeviceChanged() {
        val activity = fragment.requireActivity()
        val pairedDeviceId = fragment.viewModel.layer.pairedDeviceId

        // devices already paired with other layers of the project
        val sensors = fragment.viewModel.project.layers
            .filterIsInstance<LayerDb>()
            .filter { it.id != fragment.viewModel.layer.id }
            .mapNotNull { it.pairedDeviceId }
            .toTypedArray()

        // Compose state lets the list show the clicked device, starting from the current pairing,
        // which may be null. A click only changes this state; nothing here writes it to the layer.
        val deviceId = mutableStateOf(pairedDeviceId)
        // This is the same supported-type list as in SensorSelectHandler, so unsupported sensors
        // are left out of the list.
        val supportedTypes = listOfNotNull(
            SensorType2.PRIMARY_LAYER_SENSOR.takeIf { it.isSupported() },
            SensorType2.SECONDARY_LAYER_SENSOR.takeIf { it.isSupported() }
        )
        val params = SensorListParams(
            title = LabelSpec(R.string.sen_devices_manager),
            typeFilter = { type -> type in supportedTypes },
            emptyMessage = LabelSpec(R.string.no_paired_device),
            selectionTitle = null,
            currentDeviceId = { deviceId.value },
            checkSensorUsed = { sensorId ->
                sensorId in sensors
            },
            checkSensor = { null },
            customActions = { sensorId ->
                SensorActionsContent(sensorId, sensors)
            },
            onDeviceClick = { sensorId ->
                deviceId.value = sensorId
            }
        )

        // Params hold lambdas, which a Bundle cannot carry, so they are stored in SensorCache
        // under a nanoTime-based key. The dialog finds them by "smc.id".
        val id = "smc_${System.nanoTime()}"
        SensorCache.configs[id] = params
        val dialog = SensorsManagerFragment()
        val bundle = Bundle()
        bundle.putString("smc.id", id)
        dialog.arguments = bundle
        FragmentUtils.showDialog(dialog, activity)
    }
}
