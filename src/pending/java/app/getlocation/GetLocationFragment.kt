/*
 * Shows a Compose screen for choosing a location source, starts the chosen option and returns the
 * resulting GetLocationValue to the requester. The view model exposes the selected option as a
 * state flow; renderContent shows the source list only when there is neither a source id nor a
 * selected option, listens for fragment results under a saved random key while an option is
 * selected, and starts the option once. applyLocation is the single exit: it may rename the point
 * and attach a URL, then posts the value (or an empty bundle for cancel) under the view model's
 * request key and removes the fragment.
 */
package app.getlocation

import android.os.Bundle

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels

import app.common.ResourceStrings
import app.compose.rememberAction
import app.coordinate.CoordUtils
import app.coordinate.ServiceHelpers
import app.dialog.BaseComposeFragment
import app.drawer.DrawerLayoutConfig
import app.gis.GisUtils
import app.layout.LayoutConfig
import app.parse.ValueParser
import app.support3.AppUtils
import app.support3.findPlaceNameForLocation
import app.ui4.AnalyticsParams
import app.ui7.ContentSection
import app.geocache.util.LocusUtils
import textutil.TextChecks as Checks

import com.dradenia.gis.t4gis.R

import com.dradenia.locus.features.getLocation.GetLocationValue

import java.util.UUID

/**
 * Universal fragment for getting a location.
 */
class GetLocationFragment : BaseComposeFragment<GetLocationViewModel>() {

    override val viewModel: GetLocationViewModel by viewModels()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // flag if the selected option was already started
        val optionStarted = rememberSaveable { mutableStateOf(false) }

        // key of the results delivered by the selected option
        val resultKey = rememberSaveable { UUID.randomUUID().toString() }

        // Collected as Compose state, so a new selected option triggers recomposition and re-keys
        // the two effects below.
        val selectedOption = viewModel.selectedOption.collectAsState()

        // Only a FormSubmitCommand gets a remembered launcher from its contract, whose result is
        // parsed and applied; other options start with a null action.
        val action = when (val option = selectedOption.value) {
            is FormSubmitCommand -> option.contract.rememberAction { result ->
                applyLocation(option.parseResult(result))
            }
            else -> null
        }

        if (viewModel.sourceId == null && selectedOption.value == null) {
            ContentSection(
                topRow = {
                    TopBarText(text = stringResource(R.string.get_location).uppercase())
                },
                title = {
                    TitleText(getString(R.string.choose_source))
                },
                listState = rememberLazyListState(),
                content = {
                    BodyListOptions(viewModel)
                },
            )
        }

        // Keyed on the option: when it changes, onDispose clears the old listener before a new one
        // is set. Results go through the current option's readResult, and a null reading is
        // ignored.
        DisposableEffect(selectedOption.value) {
            // receive results of the selected option
            childFragmentManager.setFragmentResultListener(resultKey, this@GetLocationFragment) { _, result ->
                selectedOption.value?.readResult(result)?.let { applyLocation(it) }
            }
            onDispose {
                childFragmentManager.clearFragmentResultListener(resultKey)
            }
        }

        // optionStarted and resultKey are both rememberSaveable, so a recreated fragment neither
        // starts the option again nor loses the key the option reports under.
        LaunchedEffect(selectedOption.value) {
            // start the selected option only once
            val option = selectedOption.value
            if (option != null && !optionStarted.value) {
                optionStarted.value = true
                option.start(this@GetLocationFragment, resultKey, action)
            }
        }
    }

    /**
     * Dismissal by the host reports a cancel; applyLocation itself removes the fragment
     * afterwards.
     */
    override fun removeFromHost() {
        // By default, return cancel.
        applyLocation(null)
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return DrawerLayoutConfig(3, false, false, viewModel.sourceId == null)
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(
            4,
            "Get location",
            "GetLocationFragment",
            null,
            "Source ID: ${viewModel.sourceId}"
        )
    }

    /**
     * Apply given location into the requester.
     */
    fun applyLocation(value: GetLocationValue?) {
        // format location name (based on settings)
        val point = value?.point
        if (point != null) {
            // For example "Home" or "0" stay as they are, while "", the start or end point label,
            // a parseable coordinate string or "12" (parses to a non-zero integer) are renamed.
            val isCustomName = point.name.isNotEmpty()
                    && point.name != ResourceStrings.getString(R.string.start_point)
                    && point.name != ResourceStrings.getString(R.string.end_point)
                    && !Checks.isNotEmpty(CoordUtils.parseCoordinates2(point.name))
                    && ValueParser.toIntOrDefault(0, point.name) == 0
            when {
                /**
                 * Keep custom names, rename only:
                 * 1) points with empty name
                 * 2) start/end points
                 * 3) points named by coordinates
                 * 4) points named by non-zero number
                 */
                isCustomName -> {
                    // skip
                }

                else -> {
                    // obtain intended location
                    val location = if (viewModel.params.applyOfflineAddress) {
                        point.H
                    } else {
                        null
                    }

                    // decide information to use
                    val name = location?.let { findPlaceNameForLocation(3, it) }
                        ?: CoordUtils.formatCoords(point.H.E, point.H.F, false).toString()
                    // Renames the point in place, so the value bundled below already carries the
                    // new name.
                    point.name = name
                }
            }
        }

        // add possible URL
        val url = viewModel.params.url
        // The URL is added only when there is a point to carry it.
        if (url != null) {
            value?.point?.let { GisUtils.addUrlExtra(it, url, null) }
        }

        // set results
        val requestKey = viewModel.requestKey
        // A cancel leaves the bundle empty, so the requester can detect it by the missing
        // "get_location_value" entry.
        val extras = Bundle()
        value?.let {
            ServiceHelpers.putParcelableBundle(extras, "get_location_value", it)
        } // when null, task was canceled
        LocusUtils.setFragmentResult(this, requestKey, extras)

        // hide dialog
        super.removeFromHost()
    }
}
