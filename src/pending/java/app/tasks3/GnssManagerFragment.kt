/*
 * Renders the GNSS manager screen as a full-screen scaffold of six tappable section cards. Each
 * card except the satellite card is backed by a state flow from GnssManagerViewModel; the
 * satellite card reads SatelliteStatus directly. Each card recomposes when its flow emits. A tap
 * goes to a navigation or toggle helper, or back into the view model for caster validation.
 * Actions the view model sends are collected alongside the scaffold and passed to
 * handleGnssManagerAction with this fragment, so navigation requested during validation is carried
 * out here.
 */
package app.tasks3

import actions.CollectActions
import app.ui4.AnalyticsParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import components.ScreenScaffold
import components.SectionCard
import app.layout.LayoutConfig
import layout.screenInsets
import app.ntrip3.NtripState as NtripConnectionState
import satellites.SatelliteStatus
import drawer.FullscreenConfig

/**
 * The view model is scoped to this fragment through viewModels(), so its flows and session id last
 * as long as the fragment's view model store.
 */
class GnssManagerFragment : InjectedFragment<GnssManagerViewModel>() {

    override val viewModel: GnssManagerViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        ScreenScaffold(
            topBar = { ScreenTopBar(this) },
            windowInsets = screenInsets(),
            content = {
                ContentListContent()
                ContentSensorsContent()
                ContentStatus()
                ContentConnectionContent()
                ContentSettingsContent()
                ContentInfoContent()
            }
        )
        // Runs beside the scaffold so that actions sent from validateCasterParams, such as
        // OpenSensors or EditCaster, are handled while the screen is composed.
        CollectActions(viewModel) { action ->
            handleGnssManagerAction(this, action)
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return FullscreenConfig()
    }

    @Composable
    fun ContentListContent() {
        val location = viewModel.locationState.collectAsState()
        val mountPoint = viewModel.mountPointState.collectAsState()
        // The lambda reads the State when it runs, so a tap passes the mount point current at that
        // moment rather than the one from the last recomposition.
        SectionCard(onClick = { showMountPointInfo(this, mountPoint.value) }) {
            LocationSection(location.value, mountPoint.value)
        }
    }

    @Composable
    fun ContentSensorsContent() {
        val sensor = viewModel.sensorInfoState.collectAsState()
        SectionCard(onClick = { openSensorSelection(this) }) {
            SensorSection(sensor.value)
        }
    }

    @Composable
    fun ContentStatus() {
        val enabled = viewModel.enabledState.collectAsState()
        SectionCard(onClick = { toggleGnssCorrections(this) }) {
            StatusSection(enabled.value)
        }
    }

    @Composable
    fun ContentConnectionContent() {
        val casterParams = viewModel.casterParamsState.collectAsState()
        val connectionState = viewModel.connectionState.collectAsState()
        val connectedTime = viewModel.gnssTimeState.collectAsState()
        // The text is local to this composition and starts empty. Only the effect below fills it,
        // and it resets if the card leaves composition.
        val statusText = remember { mutableStateOf("") }
        // Reads the flow's value at tap time, so with no caster selected the tap does nothing.
        SectionCard(onClick = { viewModel.casterParamsState.value?.let { viewModel.validateCasterParams(it) } }) {
            ConnectionSection(this@GnssManagerFragment, casterParams.value, connectionState.value, statusText.value)
        }
        // the connection time only matters as a key while connected
        LaunchedEffect(
            connectionState.value,
            if (connectionState.value == NtripConnectionState.CONNECTED) connectedTime.value else Unit
        ) {
            updateConnectionText(connectionState, statusText, connectedTime)
        }
    }

    @Composable
    fun ContentSettingsContent() {
        val status = viewModel.statusState.collectAsState()
        SectionCard(onClick = { openNtripSettings(this) }) {
            SettingsSection(status.value)
        }
    }

    @Composable
    fun ContentInfoContent() {
        // Satellite data comes from a global flow rather than the view model, so it updates
        // independently of this screen's state.
        val info = SatelliteStatus.state.collectAsState()
        SectionCard(onClick = { openGnssInfo(this) }) {
            InfoSection(info.value)
        }
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Gnss manager", "GnssManagerFragment", null, null)
    }
}
