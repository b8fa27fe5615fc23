/*
 * Compose fragment that shows tolerance-exceeded content for the live location and hands a chosen
 * location back to its parent as a fragment result. While composed, it starts location updates in
 * the view model under a per-screen key and stops them on disposal. A location arrives either from
 * the user's choice in the content or from a SetResult event. Both paths end in closeWithResult,
 * which writes the result under the view model's request key and then removes the fragment.
 */
package app.tolerance

import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.util.putParcelableBundle
import app.geocache.util.LocusUtils
import app.ui4.AnalyticsParams
import app.events.CollectEvents
import app.ui7.BaseScreenScaffold
import locus.api.objects.extra.Location
import java.util.UUID

class ToleranceExceededFragment : BaseComposeFragment<ToleranceViewModel>() {

	override val viewModel: ToleranceViewModel by viewModels()

	override fun createViewModel(): ToleranceViewModel {
		return viewModel
	}

	override fun getContent(): AnalyticsParams {
		return AnalyticsParams(12, "Tolerance exceeded", "ToleranceExceededFragment", null, null)
	}

	@Composable
	override fun renderContent(updatedView: () -> Unit) {

		// get state and values from view model
		val location = viewModel.location.collectAsState()
		val toleranceState = viewModel.toleranceState.collectAsState()

		// key that survives re-creation of the screen
		val key = rememberSaveable {
			// The key is saved across recreation, so the start and stop calls below always pair up
			// with the same key.
			UUID.randomUUID().toString()
		}

		// create / render main Scaffold screen
		BaseScreenScaffold(
			topBar = { renderTopBar(viewModel) },
			content = {
				ExceededTolerancesContent(
					key = key,
					tolerance = toleranceState.value,
					location = location.value,
					onUseLocation = { closeWithResult(it) },
				)
			},
			listState = rememberLazyListState(),
			bottomBar = { renderBottomBar(viewModel) },
		)

		CollectEvents(viewModel) { event ->
			if (event is SetResult) {
				closeWithResult(event.location)
			}
		}

		DisposableEffect(Unit) {
			viewModel.startLocationUpdates(key)
			onDispose {
				viewModel.stopLocationUpdates(key)
			}
		}
	}

	/**
	 * Closes fragment without any location in the result.
	 */
	override fun removeFromHost() {
		closeWithResult(null)
	}

	/**
	 * Sets fragment result for result listening from parent fragment
	 * and closes this fragment.
	 */
	fun closeWithResult(location: Location?) {
		val requestKey = viewModel.requestKey
		val bundle = Bundle()
		location?.let {
			bundle.putParcelableBundle("location", it)
		}
		LocusUtils.setFragmentResult(this, requestKey, bundle)
		// Calls the base removal directly, because this class's removeFromHost override routes
		// back into this method.
		super.removeFromHost()
	}
}
