/*
 * Shows one caster's parameters, the sensor to use with it and live connection statistics, with a
 * bottom-bar button that connects or disconnects. renderContent collects the caster, the selected
 * sensor and the connection flag from NtripConnectionViewModel and passes them to
 * renderClientDetails, which collects the sensor list and statistics itself. While a connection is
 * active, editing the caster and changing the sensor are blocked. Termination events from the view
 * model are shown to the user.
 */
package app.ntrip.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.events.CollectEvents
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.gis.t4gis.R
import app.ui4.AnalyticsParams
import app.ui7.DropdownSelector
import app.ui7.ComposablesKt.Companion.showDropdownMenu
import app.ui7.ResourceImage
import app.ui7.SectionHeader
import app.ui7.SectionScreen
import app.ui7.StyledText
import app.ui7.TextBody
import drawer.FullscreenSectionContentLayout
import app.ui7.LabelSpec

class NtripSingleClientFragment : HiltBaseFragmentD<NtripConnectionViewModel>() {

    override val viewModel: NtripConnectionViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // The click lambda below captures these values from the latest recomposition, so it acts
        // on the current caster and sensor.
        val caster by viewModel.casterParams.collectAsState()
        val selectedSensor by viewModel.selectedSensor.collectAsState()
        val connectionActive by viewModel.connectionActive.collectAsState()

        // One button toggles the connection: while active it disconnects, otherwise it connects
        // with the current caster and the selected sensor as collected, which may be null.
        SectionScreen(
            title = { SectionHeader(StyledText(R.string.ntr_caster)) },
            bottomBar = {
                showDropdownMenu(
                    ResourceImage(R.drawable.ic_arrow_simple_right),
                    onClick = {
                        if (connectionActive) {
                            viewModel.disconnect()
                        } else {
                            viewModel.connect(caster, selectedSensor)
                        }
                    }
                )
            },
            scrollState = rememberScrollState(),
            content = { scrollState, padding ->
                renderClientDetails(caster, connectionActive, scrollState, padding)
            }
        )

        // Collected alongside the screen; only OnConnectionTerminated is handled and any other
        // event is ignored here.
        CollectEvents(viewModel) { event ->
            if (event is OnConnectionTerminated) {
                // Uses requireContext, so the fragment must be attached while events arrive.
                event.result.show(requireContext())
            }
        }
    }

    @Composable
    override fun createLayoutConfig() = FullscreenSectionContentLayout()

    @Composable
    fun renderClientDetails(
        caster: NtripCasterParams,
        isActive: Boolean,
        scrollState: ScrollState,
        padding: PaddingValues
    ) {
        // Collected here rather than passed in; selectedSensor is collected in both renderContent
        // and this function.
        val sensors by viewModel.sensors.collectAsState()
        val selectedSensor by viewModel.selectedSensor.collectAsState()
        val statistics by viewModel.statistics.collectAsState()
        val statisticsDetail by viewModel.statisticsDetail.collectAsState()
        // Kept separate from the outer scrollState so the statistics column has its own scroll
        // position.
        val statisticsScrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            SectionHeader(StyledText(R.string.ntr_caster))
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A caster failing isValid shows a fixed message instead of its readable form, so
                // partial parameters are never displayed.
                TextBody(
                    if (caster.isValid()) LabelSpec(caster.getAsReadable().toString(), 0)
                    else StyledText(R.string.ntr_caster_params_invalid),
                    modifier = Modifier.weight(1f)
                )
                // parameters may be edited only while not connected
                if (!isActive) {
                    showDropdownMenu(
                        ResourceImage(R.drawable.ic_edit),
                        onClick = { viewModel.editCaster() }
                    )
                }
            }

            SectionHeader(StyledText(R.string.sensor))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With no sensors a message replaces the dropdown, so the selector is only built
                // for a non-empty list.
                if (sensors.isEmpty()) {
                    TextBody(
                        StyledText(R.string.no_paired_devices),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                    )
                } else {
                    // selectedSensor!! relies on a selection existing whenever sensors is
                    // non-empty; a null selection here throws. The selector is disabled during a
                    // connection.
                    DropdownSelector(
                        sensors.toList(),
                        selectedSensor!!,
                        onSelect = { viewModel.selectSensor(it) },
                        label = { it.name },
                        enabled = !isActive,
                        modifier = Modifier.weight(1f)
                    )
                }
                // Sensor settings stay reachable with no sensors and during a connection.
                showDropdownMenu(
                    ResourceImage(R.drawable.ic_arrow_simple_right),
                    onClick = { viewModel.openSensorSettings() }
                )
            }

            // The section, header included, appears once either text is non-empty; with both empty
            // nothing is drawn.
            if (statistics.isNotEmpty() || statisticsDetail.isNotEmpty()) {
                SectionHeader(StyledText(R.string.statistics))
                // scrollable only feeds drag deltas to statisticsScrollState; unlike
                // verticalScroll it does not offset the content itself.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                        .scrollable(statisticsScrollState, Orientation.Vertical)
                ) {
                    // Summary text above, detail text below, with a small gap between them.
                    TextBody(StyledText(statistics, 0), modifier = Modifier.padding(bottom = 4.dp))
                    TextBody(StyledText(statisticsDetail, 0))
                }
            }
        }
    }

    /**
     * Name pair reported as this screen's analytics identity.
     */
    override fun getContent() = AnalyticsParams("Ntrip single client", "NtripSingleClientFragment")

    override fun createViewModel() = viewModel
}
