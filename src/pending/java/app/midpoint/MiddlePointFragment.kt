/*
 * Shows a Compose screen with the start, end and middle locations held by ProjectViewModel and
 * returns the middle location to the caller as a fragment result. renderContent collects the three
 * StateFlows, so any change in the view model recomposes the scaffold. pointRow and pointLabel
 * each register a request key with the view model for one location flow and start an edit or a
 * pick through that key. submitPoint wraps the location in a Point, sends it under the view
 * model's request key and then removes the fragment, so the caller gets exactly one result for
 * each closing path.
 */
package app.midpoint

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.zIndex
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.bundle.BundleUtils
import app.coordinate.ServiceHelpers
import components.SectionCard as ClickableCard
import app.compose.ScreenScaffold
import app.composeanim.FadeVisibility
import app.dialog.BaseComposeFragment
import mapitem.MapItemUtils
import app.geo4.PointHelper
import app.ui4.AnalyticsParams
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point

class MiddlePointFragment : BaseComposeFragment<ProjectViewModel>() {

    /**
     * viewModels() is a lazy, fragment-scoped delegate, so each createViewModel() call during
     * composition returns the same instance.
     */
    override val viewModel: ProjectViewModel by viewModels()

    override fun createViewModel(): ProjectViewModel {
        return viewModel
    }

    @Composable
    override fun renderContent(scrollState: () -> Unit) {
        val startLocation by createViewModel().startPoint.collectAsState()
        val endLocation by createViewModel().endPoint.collectAsState()
        val middleLocation by createViewModel().middlePoint.collectAsState()
        ScreenScaffold(
            { PointLabelComposable() },
            { ConfirmPointButton(middleLocation) { submitPoint(middleLocation) } },
            scrollState = rememberScrollState()
        ) {
            MiddlePointContent(this@MiddlePointFragment, startLocation, endLocation, middleLocation)
        }
        DisposableEffect(Unit) {
            onDispose { }
        }
    }

    /**
     * Closing the screen without confirming still sends a result, an empty bundle, so the caller
     * listening on the request key always gets an answer.
     */
    override fun removeFromHost() {
        submitPoint(null)
    }

    @Composable
    fun RowScope.pointRow(
        @StringRes title: Int,
        locationFlow: StateFlow<Location?>
    ) {
        val locationState = locationFlow.collectAsState()
        // Keyed by title, the UUID stays the same across recomposition and state restoration, so a
        // result that comes back later still matches the key registered below. A new title makes a
        // new key.
        val requestKey = rememberSaveable(title) { UUID.randomUUID().toString() }
        val alpha = remember { mutableFloatStateOf(1.0f) }
        // Animates toward the target alpha over 150 ms; the blink effect below changes only the
        // target.
        val animatedAlpha by animateFloatAsState(alpha.floatValue, tween(150))
        ClickableCard(
            onClick = { createViewModel().editPoint(requestKey, locationFlow) },
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight()
                .zIndex(1.0f)
                .alpha(animatedAlpha)
        ) {
            PointRowContent(title, locationState.value)
        }

        // blink the row when the location changes
        val lastLocation = remember { mutableStateOf(locationState.value) }
        LaunchedEffect(locationState.value) {
            if (lastLocation.value != locationState.value) {
                lastLocation.value = locationState.value
                alpha.floatValue = 0.0f
                // Waits as long as the tween before turning back, so the row fades almost fully
                // out and then fades in again.
                delay(150)
                alpha.floatValue = 1.0f
            }
        }
        DisposableEffect(Unit) {
            // Runs once when the row enters composition, so the key is registered a single time
            // rather than on each recomposition.
            createViewModel().registerPointResult(requestKey, locationFlow)
            onDispose { }
        }
    }

    @Composable
    fun RowScope.pointLabel(
        @StringRes title: Int,
        locationFlow: StateFlow<Location?>
    ) {
        val location by locationFlow.collectAsState()
        val requestKey = rememberSaveable(title) { UUID.randomUUID().toString() }
        Box(
            modifier = Modifier.weight(1.0f),
            contentAlignment = Alignment.Center
        ) {
            // The pick button shows only when a location already exists.
            FadeVisibility(location != null) {
                PointPickerButton { createViewModel().pickPoint(requestKey) }
            }
        }
        DisposableEffect(Unit) {
            createViewModel().registerPointResult(requestKey, locationFlow)
            onDispose { }
        }
    }

    fun submitPoint(point: Location?) {
        // The result goes out under the key held by the view model, not under one of the per-row
        // keys.
        val requestKey = createViewModel().requestKey
        val result = Bundle()
        if (point != null) {
            val newPoint = Point(MapItemUtils.describeLocation(point)!!, point)
            PointHelper.updateLocationDefault(newPoint, point, 4)

            // send data
            ServiceHelpers.putParcelableBundle(result, "point", newPoint)
        }
        setFragmentResult(requestKey, result)

        // Calls the base implementation directly; calling this class's removeFromHost would call
        // submitPoint(null) again and send a second, empty result.
        super.removeFromHost()
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Middle point", "MiddlePointFragment", null, null)
    }
}
