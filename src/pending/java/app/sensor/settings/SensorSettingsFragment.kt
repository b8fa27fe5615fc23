/*
 * Builds a Compose settings screen for one sensor and binds each control to a flow or field on the
 * SensorSettings view model. renderContent places the name and APRS icon in the header, a
 * scrolling body of capture, measurement, network, notification, threat-level and USB sections,
 * and a Set button at the bottom. Most sections check viewModel.sensorInfo.type and return before
 * drawing anything when they do not apply, so the body shrinks to what the sensor supports.
 * Controls write edits back through rememberFlowState update calls. The Set button calls
 * saveSettings and then onClose.
 */
package app.sensor.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.capture.CaptureGate
import app.colors.ColorPalette
import app.compose.utils.itemPadding
import flows.rememberFlowState
import app.dialog.BaseComposeFragment
import app.icons.PoiIcons
import app.layout.LayoutConfig
import app.layout.settings.SettingsLayoutConfig
import app.map.points.LabelShape
import app.map.points.MarkerIcon
import app.notify.SoundVibrateNotifyItem
import app.premium.Restrictions
import app.sensors3.SensorType
import app.sensors3.SensorType as ConnectionType
import app.sensors3.SensorType2
import app.ui.helpers.UiHelpers
import app.ui.items.MultiSlotItem
import app.ui4.AnalyticsParams
import app.ui7.BitmapImageParams
import app.ui7.EditTextItem
import app.ui7.HorizontalSpace
import app.ui7.ResourceImage
import app.ui7.ScreenScaffold
import app.ui7.SectionTitle
import app.ui7.SelectionList
import app.ui7.ComposablesKt.Companion.StyledButton
import app.ui7.ButtonVariant
import app.ui7.StyledText
import app.ui7.SwitchItem
import app.ui7.TextFieldItem
import app.ui7.ToggleItem
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.flow.StateFlow

class SensorSettingsFragment : BaseComposeFragment<SensorSettings>() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so the flows below outlive
     * recomposition and configuration changes.
     */
    override val viewModel: SensorSettings by viewModels()

    override fun getContent() = AnalyticsParams(
        12, "Sensor settings", "SensorSettingsFragment", null, null)

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // The order of calls in each slot is the order on screen. A section whose guard fails
        // emits nothing and leaves no gap.
        ScreenScaffold(
            scrollState = rememberScrollState(),
            header = {
                NameField()
                AprsIconItem()
            },
            bottomBar = {
                SetButton(onClose)
            },
            content = {
                // capture
                CaptureSwitch()
                CircumferenceItem()
                AntennaOffsetItem()
                ReduceZCoordinateSwitch()
                // network
                NetworkFields()
                DisconnectNotifyItem()
                // threat level
                ThreatLevelSection()
                // USB params
                UsbParamsSection()
            }
        )
    }

    @Composable
    fun SetButton(onClose: () -> Unit) {
        // collectAsState recomposes the button whenever isEnableOkButton emits, so the enabled
        // state follows that flow.
        val isEnabled = viewModel.isEnableOkButton.collectAsState().value
        StyledButton(
            variant = ButtonVariant.FILLED,
            label = StyledText(R.string.set),
            enabled = isEnabled,
            onClick = {
                viewModel.saveSettings()
                onClose()
            }
        )
    }

    /**
     * Shows a boolean flow as a toggle with a check icon only while it is on. Each tap writes the
     * negation of the current value, so true becomes false and false becomes true.
     */
    @Composable
    fun OptionItem(titleResId: Int, flow: kotlinx.coroutines.flow.MutableStateFlow<Boolean>) {
        val option = rememberFlowState(flow)
        val selected = option.state
        ToggleItem(
            title = StyledText(titleResId),
            icon = if (selected.value) ResourceImage(R.drawable.ic_ok) else null,
            isOn = selected.value,
            false,
            null,
            onClick = { option.update(!option.state.value) }
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AprsIconItem() {
        // Only APRS sensors get an icon row. For any other type, nothing is composed.
        if (viewModel.sensorInfo.type != SensorType2.APRS) {
            return
        }
        val aprsIcon = rememberFlowState(viewModel.aprsIcon)
        // Keyed on the icon name, so the bitmap is rebuilt only when the name changes, not on
        // every recomposition. With a null name, PoiIcons is skipped and the circle marker is
        // used.
        val icon = remember(aprsIcon.state.value) {
            val iconName = aprsIcon.state.value
            // fall back to a generated circle marker when no icon is set or it can't be loaded
            val bitmap =
                iconName?.let { PoiIcons.getIcon(it, null, true) }
                    ?: MarkerIcon.createMarkerBitmap(ColorPalette.icon, LabelShape.CIRCLE, false, 1.0f)!!
            BitmapImageParams(bitmap)
        }
        MultiSlotItem(
            title = StyledText(R.string.sen_aprs_icon),
            description = StyledText(R.string.sen_aprs_icon_desc),
            image = icon,
            modifier = Modifier.combinedClickable(
                onLongClick = { aprsIcon.update(null) },
                onClick = { AprsIconPicker.show(this, aprsIcon) }
            )
        )
    }

    @Composable
    fun CaptureSwitch() {
        val sensorInfo = viewModel.sensorInfo
        // Both conditions must hold: the restrictions must allow capture, and the sensor's
        // connection type must be one of CaptureGate.CAPTURE_SOURCES. Otherwise the switch is
        // hidden.
        if (!Restrictions.getInstance().isCaptureAllowed()
            || !CaptureGate.CAPTURE_SOURCES.contains(sensorInfo.type.connectionType)) {
            return
        }
        val capture = rememberFlowState(viewModel.captureEnabled)
        SwitchItem(
            capture.state.value,
            { isEnabled -> CaptureGate.setEnabled(this, capture, isEnabled) },
            title = StyledText(R.string.sen_capture_enabled),
            description = StyledText(R.string.sen_capture_enabled_desc)
        )
    }

    @Composable
    fun CircumferenceItem() {
        // The whole circumference field is passed to TextFieldItem, which reads and edits it
        // itself.
        if (!viewModel.sensorInfo.type.supportsCircumference) return
        TextFieldItem(title = StyledText(R.string.circumference), field = viewModel.circumference)
    }

    @Composable
    fun AntennaOffsetItem() {
        if (!viewModel.sensorInfo.type.supportsAntennaOffset) return
        // Two gates: the sensor type must support an antenna offset, and a boolean resource must
        // allow the row. When that resource is missing, the row is shown because the default is
        // true.
        if (!app.common.ResourceStrings.getBoolean(R.bool.sen_settings_show_gnss_antenna_phase_center_offset, true)) return
        TextFieldItem(
            title = StyledText(R.string.sen_gnss_antenna_phase_center_offset),
            field = viewModel.antennaPhaseCenterOffset,
            description = StyledText(R.string.sen_gnss_antenna_phase_center_offset_desc),
        )
    }

    @Composable
    fun ReduceZCoordinateSwitch() {
        // Uses the same supportsAntennaOffset gate as the offset field, but with its own resource
        // flag, so each row can be hidden on its own.
        if (!viewModel.sensorInfo.type.supportsAntennaOffset) return
        if (!app.common.ResourceStrings.getBoolean(R.bool.sen_settings_show_gis_reduce_recorded_z_coordinate, true)) return
        val reduceZ = rememberFlowState(viewModel.reduceZCoordinate)
        SwitchItem(
            reduceZ.state.value,
            { reduceZ.update(it) },
            title = StyledText(R.string.sen_gis_reduce_recorded_z_coordinate),
        )
    }

    @Composable
    fun NameField() {
        // Has no type check, so every sensor shows a name field.
        val name = rememberFlowState(viewModel.name)
        EditTextItem(
            title = StyledText(R.string.name),
            value = name.state.value,
            onValueChange = { name.update(it) },
        )
    }

    @Composable
    fun NetworkFields() {
        // IP address and port appear only for network-connected sensor types.
        if (viewModel.sensorInfo.type.connectionType != ConnectionType.NETWORK) return
        // IP Address Field
        TextFieldItem(title = StyledText(R.string.sen_type_net_ip_address), field = viewModel.ipAddress)
        // Port Field
        TextFieldItem(title = StyledText(R.string.sen_type_net_port), field = viewModel.port)
    }

    @Composable
    fun DisconnectNotifyItem() {
        // Shown for every sensor type. requireActivity throws if the fragment is not attached to
        // an activity.
        SoundVibrateNotifyItem(
            viewModel.notifyDisconnect,
            requireActivity(),
            StyledText(R.string.sen_notify_disconnect),
            StyledText(R.string.sen_notify_disconnect_desc),
            ResourceImage(R.drawable.ic_notify_sounds_track),
            null
        )
    }

    @Composable
    fun ThreatLevelSection() {
        // Three threat levels, each with its own flows. The no-threat level offers only notify,
        // while low and high also offer turning the screen on, with an 8 dp gap between the two
        // toggles.
        if (!viewModel.sensorInfo.type.supportsThreatLevels) return
        SectionTitle(StyledText(R.string.sen_threat_no))
        Row(modifier = Modifier.itemPadding()) {
            OptionItem(R.string.sen_threat_notify, viewModel.threatNoNotify)
        }
        SectionTitle(StyledText(R.string.sen_threat_low))
        Row(modifier = Modifier.itemPadding()) {
            OptionItem(R.string.sen_threat_notify, viewModel.threatLowNotify)
            HorizontalSpace(8.dp)
            OptionItem(R.string.sen_threat_turn_screen_on, viewModel.threatLowScreenOn)
        }
        SectionTitle(StyledText(R.string.sen_threat_high))
        Row(modifier = Modifier.itemPadding()) {
            OptionItem(R.string.sen_threat_notify, viewModel.threatHighNotify)
            HorizontalSpace(8.dp)
            OptionItem(R.string.sen_threat_turn_screen_on, viewModel.threatHighScreenOn)
        }
    }

    @Composable
    fun UsbParamsSection() {
        // Shown only for USB sensors whose type does not fix its serial parameters. For example, a
        // USB type with fixed parameters shows no pickers at all.
        if (viewModel.sensorInfo.type.connectionType != ConnectionType.USB) return
        if (viewModel.sensorInfo.type.hasFixedUsbParams()) return
        // get values
        val baudRate = rememberFlowState(viewModel.baudRate)
        val dataBits = rememberFlowState(viewModel.dataBits)
        val stopBits = rememberFlowState(viewModel.stopBits)
        val parity = rememberFlowState(viewModel.parity)
        // Baud rate
        SectionTitle(StyledText(R.string.sen_usb_param_baud_rate))
        // The selected item is the one equal to the stored baud rate. Picking one writes that
        // integer, for example 115200, back to the flow.
        val baudRates = listOf(4800, 9600, 19200, 38400, 57600, 115200, 230400, 460800, 921600)
        SelectionList(
            items = baudRates,
            selected = baudRate.state.value,
            onSelect = { baudRate.update(it) },
            label = { it.toString() },
        )

        // Data bits
        SectionTitle(StyledText(R.string.sen_usb_param_data_bits))
        SelectionList(
            items = listOf(5, 6, 7, 8),
            selected = dataBits.state.value,
            onSelect = { dataBits.update(it) },
            label = { it.toString() }
        )

        // Stop bits
        SectionTitle(StyledText(R.string.sen_usb_param_stop_bits))
        SelectionList(
            items = listOf(1, 3, 2),
            selected = stopBits.state.value,
            onSelect = { stopBits.update(it) },
            label = { it.toString() },
        )

        // Parity
        SectionTitle(StyledText(R.string.sen_usb_param_parity))
        // Parity is stored and shown as a plain integer from 0 to 4, and its label is just
        // toString of that number.
        SelectionList(
            items = listOf(0, 1, 2, 3, 4),
            selected = parity.state.value,
            onSelect = { parity.update(it) },
            label = { it.toString() }
        )
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig =
        SettingsLayoutConfig()
}
