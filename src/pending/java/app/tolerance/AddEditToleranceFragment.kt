/*
 * Renders a full-screen, scrollable form for creating or editing a tolerance. Each field reads its
 * current text or choice from a flow in AddEditToleranceViewModel, which seeds them from the
 * matching stored tolerance or from defaults. User edits are written back into those same flows,
 * and the collected values then redraw the field. Text fields also collect a separate validity
 * flow on the same state object, so error display follows that flow rather than any check made
 * here. The order of calls in renderContent sets the order of fields on screen.
 */
package app.tolerance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.common.ResourceStrings.getBoolean
import app.dialog.BaseComposeFragment
import app.ui.LocalDefaults
import app.ui4.AnalyticsParams
import app.ui7.ContentSection
import app.ui7.DecimalKeyboardType
import app.ui7.EditableLabel
import app.ui7.LString
import app.ui7.NumberKeyboardType
import app.ui7.DateRangeMode as NumberSign
import app.ui7.bulletList
import app.ui7.titledSection
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import drawer.FullscreenConfig
import usb.serial.UsbSerialReader
import androidx.compose.foundation.rememberScrollState
import app.layout.LayoutConfig

/**
 * Ties the form composables to a fragment-scoped AddEditToleranceViewModel, so the field flows
 * survive recomposition and belong to this screen only.
 */
class AddEditToleranceFragment : BaseComposeFragment<AddEditToleranceViewModel>() {

    /**
     * ViewModel for composable.
     */
    override val viewModel: AddEditToleranceViewModel by viewModels()

    /**
     * Creates layout configuration for fragment.
     */
    @Composable
    override fun createLayoutConfig(): LayoutConfig =
        FullscreenConfig()

    /**
     * Main method where to compose content for current fragment.
     */
    @Composable
    override fun renderContent(content: () -> Unit) {
        // The first lambda draws the tinted title icon and the second a fixed caption.
        // rememberScrollState keeps the scroll position across recompositions, so the long form
        // does not jump back to the top while the user types.
        ContentSection(
            { title() },
            { Text(text = "Add/edit tolerance") },
            scrollState = rememberScrollState(),
        ) {
            // Fields appear in call order, not in the order of the helper methods below; for
            // example, the minimum-solution list sits between satellites and PDOP.
            Column {
                // name input
                nameField()
                // specific minimum observations number
                observationsField()
                // minimum satellites
                satellitesField()
                // minimum required solution
                minimumSolutionField()
                // maximum precision dilution of precision
                pdopField()
                // maximum horizontal accuracy
                horizontalAccuracyField()
                // maximum vertical accuracy
                verticalAccuracyField()
                // maximum age of correction
                correctionAgeField()
                // switches
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    // Both switches write a plain boolean straight into a MutableStateFlow, with
                    // no validity flow, unlike the text fields above.
                    overrideSwitch()
                    gnssSourcesSwitch()
                }

            }
        }
    }

    /**
     * Composable for icon of main title, drawn in primary color.
     */
    @Composable
    fun title() {
        // Providing the primary color as LocalContentColor makes whatever
        // ToleranceDefaults.toleranceEditor draws use that color as its default content color.
        CompositionLocalProvider(
            LocalContentColor provides LocalDefaults.current.colors.primary,
            content = ToleranceDefaults.toleranceEditor,
        )
    }

    /**
     * Composable for gnss sources only switch.
     */
    @Composable
    fun gnssSourcesSwitch() {
        // Collecting the flow makes this composable recompose whenever the value changes; for a
        // new tolerance the view model starts it at false.
        val savedOnlyState = viewModel
                    .gnssSourcesOnlyAllowedState.collectAsState()
        // The switch shows only what the flow holds, so the assignment in onCheckedChange is what
        // makes a tap visible. Without it, the switch would stay in its old position.
        titledSection(
            checked = savedOnlyState.value,
            onCheckedChange = { viewModel
                        .gnssSourcesOnlyAllowedState.value = it },
            title = LString(R.string.allow_gnss_sources_only),
        )
    }

    /**
     * Composable for override switch.
     */
    @Composable
    fun overrideSwitch() {
        // For a new tolerance this flow starts at true, the opposite default to the GNSS-sources
        // switch.
        val allowedOverride = viewModel
                    .overrideAllowedState.collectAsState()
        // As with the GNSS-sources switch, the checked state comes back from the flow after the
        // assignment.
        titledSection(
            checked = allowedOverride.value,
            onCheckedChange = { viewModel
                        .overrideAllowedState.value = it },
            title = LString(R.string.allow_overriding_of_exceeded_tolerance),
        )
    }

    /**
     * Composable for info about name.
     */
    @Composable
    fun nameField() {
        // get current state
        val textState = viewModel
                    .nameState.collectAsState()
        // Validity is a separate flow on the same state object, and it is collected on its own so
        // the error state can change without the text changing.
        val validityState = viewModel
                    .nameState.validity.collectAsState()
        // Edits go through trySetValue instead of direct assignment. The label shows whatever
        // nameState holds after that call. No keyboard type is passed, so free text is allowed.
        EditableLabel(
            title = LString(R.string.name),
            text = textState.value,
            onValueChange = { viewModel
                        .nameState.trySetValue(it) },
            validity = validityState.value,
        )
    }

    /**
     * Composable for field specifying minimum required observations.
     */
    @Composable
    fun observationsField() {
        // get current state
        val textState = viewModel
                    .minimumObservationsState.collectAsState()
        // For a new tolerance this text starts at "1", while the other numeric fields start empty.
        val validityState = viewModel
                    .minimumObservationsState.validity.collectAsState()
        // A positive whole-number keyboard suits a count of observations.
        EditableLabel(
            title = LString(R.string.number_of_observations),
            text = textState.value,
            onValueChange = { viewModel
                        .minimumObservationsState.trySetValue(it) },
            keyboardType = NumberKeyboardType(NumberSign.POSITIVE),
            validity = validityState.value,
        )
    }

    /**
     * Composable for field specifying minimum required satellites.
     */
    @Composable
    fun satellitesField() {
        // get current state
        val textState = viewModel
                    .minimumSatellitesState.collectAsState()
        // The text starts empty for a new tolerance, or as the stored count converted to a string.
        val validityState = viewModel
                    .minimumSatellitesState.validity.collectAsState()
        // Same whole-number, positive-only keyboard as the observations field.
        EditableLabel(
            title = LString(R.string.minimum_satellites),
            text = textState.value,
            onValueChange = { viewModel
                        .minimumSatellitesState.trySetValue(it) },
            keyboardType = NumberKeyboardType(NumberSign.POSITIVE),
            validity = validityState.value,
        )
    }

    /**
     * Composable for field specifying maximum required horizontal accuracy.
     */
    @Composable
    fun horizontalAccuracyField() {
        // get current state
        val textState = viewModel
                    .maximumHorizontalAccuracyState.collectAsState()
        // The initial text is the stored distance formatted by the app's distance formatter with a
        // space separator, for example a number followed by " " and its unit.
        val validityState = viewModel
                    .maximumHorizontalAccuracyState.validity.collectAsState()
        // A decimal keyboard allows fractional distances. The unit selector here is
        // ToleranceDefaults.tolerancePreview.
        EditableLabel(
            title = LString(R.string.required_horizontal_accuracy),
            text = textState.value,
            onValueChange = { viewModel
                        .maximumHorizontalAccuracyState.trySetValue(it) },
            keyboardType = DecimalKeyboardType(NumberSign.POSITIVE),
            unitSelector = ToleranceDefaults.tolerancePreview,
            validity = validityState.value,
        )
    }

    /**
     * Composable for field specifying maximum required vertical accuracy.
     */
    @Composable
    fun verticalAccuracyField() {
        // get current state
        val textState = viewModel
                    .maximumVerticalAccuracyState.collectAsState()
        val validityState = viewModel
                    .maximumVerticalAccuracyState.validity.collectAsState()
        // The unit selector here is ToleranceDefaults.toleranceList, not the one used for
        // horizontal accuracy.
        EditableLabel(
            title = LString(R.string.required_vertical_accuracy),
            text = textState.value,
            onValueChange = { viewModel
                        .maximumVerticalAccuracyState.trySetValue(it) },
            keyboardType = DecimalKeyboardType(NumberSign.POSITIVE),
            unitSelector = ToleranceDefaults.toleranceList,
            validity = validityState.value,
        )
    }

    /**
     * Composable for field specifying maximum PDOP.
     */
    @Composable
    fun pdopField() {
        // get current state
        val textState = viewModel
                    .maximumPdopState.collectAsState()
        // Starts empty for a new tolerance, otherwise the stored PDOP as a string.
        val validityState = viewModel
                    .maximumPdopState.validity.collectAsState()
        // PDOP is a dimensionless ratio, so this decimal field has no unit selector.
        EditableLabel(
            title = LString(R.string.maximum_pdop),
            text = textState.value,
            onValueChange = { viewModel
                        .maximumPdopState.trySetValue(it) },
            keyboardType = DecimalKeyboardType(NumberSign.POSITIVE),
            validity = validityState.value,
        )
    }

    /**
     * Composable for editor for correction age.
     */
    @Composable
    fun correctionAgeField() {
        // get current state
        val textState = viewModel
                    .maximumCorrectionAgeState.collectAsState()
        // Starts empty for a new tolerance, otherwise the stored age as a plain string with no
        // unit formatting.
        val validityState = viewModel
                    .maximumCorrectionAgeState.validity.collectAsState()
        // The unit selector here is ToleranceDefaults.toleranceSelector.
        EditableLabel(
            title = LString(R.string.maximum_correction_data_age),
            text = textState.value,
            onValueChange = { viewModel
                        .maximumCorrectionAgeState.trySetValue(it) },
            keyboardType = DecimalKeyboardType(NumberSign.POSITIVE),
            unitSelector = ToleranceDefaults.toleranceSelector,
            validity = validityState.value,
        )
    }

    /**
     * Composable for minimum solution field.
     */
    @Composable
    fun minimumSolutionField() {
        // get current state
        val savedState = viewModel
                    .minimumSolutionState.collectAsState()
        // create options list
        val array = arrayOf(
            if (getBoolean(
                        R.bool.param_support_initialization_solution_in_tolerance,
                        true))
                GnssQualityIndicator.NO_FIX else null,
            GnssQualityIndicator.FIX,
            GnssQualityIndicator.DGPS_FIX,
            GnssQualityIndicator.FLOAT_RTK,
            GnssQualityIndicator.RTK,
        )
        // null always comes first and is shown as "None". NO_FIX is added only when the resource
        // flag (read with true as its second argument) is set. With the flag false the options are
        // [null, FIX, DGPS_FIX, FLOAT_RTK, RTK], five entries; with it true there are six. The
        // array is rebuilt on every recomposition.
        bulletList(
            options = listOf(null).plus(array.filterNotNull()),
            initialState = savedState.value,
            onSelectedChange = { viewModel
                        .minimumSolutionState.value = it },
            objectToString = { it?.textId ?: "None" },
            title = LString(R.string.minimum_solution),
        )
    }

    /**
     * Parameters identifying this screen.
     */
    override fun analyticsParams(): AnalyticsParams =
        AnalyticsParams(12, "Add/edit tolerance", "AddEditToleranceFragment", null, null)

}
