/*
 * Compose dialog that follows LocationState.locationFlow and hands a location back as a fragment
 * result under the view model's request key. renderContent starts HandleLocationState once and
 * shows a warning whenever that logic fills dialogState. Removal from the host also goes through
 * returnLocation with null, so the caller then gets an empty result.
 */
package getlocation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.layout.BaseDialogSupport
import app.geocache.util.LocusUtils
import location.LocationState
import app.storage.parcelable
import app.text.LabelSpec
import app.ui4.AnalyticsParams
import app.widgets.BasicDialogInner
import com.dradenia.gis.t4gis.R
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import mapitem.MapItemUtils
import app.geo4.PointHelper

class GetMyLocationFragment : BaseComposeFragment<ReturnArgs>() {
    override val viewModel: ReturnArgs by viewModels()

    override fun createViewModel(): ReturnArgs = viewModel

    override fun getContent() = AnalyticsParams(12, "Get my location", "GetMyLocationDialog", null, null)

    @Composable
    override fun createLayoutConfig() = BaseDialogSupport(3, false, false, false)

    override fun removeFromHost() = returnLocation(null)

    /**
     * A null location gives an empty bundle. Otherwise a Point named by LocusUtils.createName is
     * updated from the location and stored under "point"; the !! throws if the name is null.
     */
    fun returnLocation(loc: Location?) {
        setFragmentResult(viewModel.requestKey, Bundle().apply {
            loc?.let {
                val p = Point(LocusUtils.createName(it)!!, it)
                PointHelper.updateLocationDefault(p, it, 4)
                parcelable("point", p)
            }
        })
        // Calls the base removal directly, because the overridden removeFromHost would re-enter
        // returnLocation without end.
        super.removeFromHost()
    }

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        val locState = LocationState.locationFlow.collectAsState()

        // Holds the warning text and a flag passed to StoreItemLambda; null hides the dialog.
        val dialogState = remember { mutableStateOf<Pair<LabelSpec, Boolean>?>(null) }
        dialogState.value?.let { h ->
            BasicDialogInner(dismiss = ::dismiss,
                title = LabelSpec(R.string.warning),
                getContent = h.first,
                onConfirm = { StoreItemLambda(h.second, this, locState) })
        }

        // Keyed on Unit, so this starts once when the content enters composition and does not
        // restart on recomposition.
        LaunchedEffect(Unit) {
            locState.HandleLocationState(fallback = { LocationStatusCoroutine(it) }, dialog = dialogState)
        }
    }
}
