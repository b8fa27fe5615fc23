/*
 * Shows a full-screen, reorderable sensor list for a list config that is looked up in SensorCache
 * under the id passed as ARG_ID. onCreate reads the config. renderContent then either dismisses
 * the screen when the config is missing, or builds the header, an optional bottom bar, the sensor
 * list and optional extra content, all sharing one SensorManagerActions. The list starts in the
 * order returned by y8_2.prim.O0 for the preference key, and each drag goes through
 * SensorReorderAction. Once the fragment is really removed, onDestroyView drops the cached config
 * and stops and clears SensorManager2's temporary connector.
 */
package app.sensors4

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.dialog.BaseComposeFragment
import drawer.FullscreenConfig
import app.sensors3.SensorManager2
import app.ui.list.LazyColumnWithScrollbar
import app.ui.reorder.rememberReorderableListState
import app.ui.scaffold.ListScaffold
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Fragment showing the sensors manager.
 */
class SensorsManagerFragment : BaseComposeFragment<SensorViewModel>() {

    // id of sensor list config
    var configId: String? = null

    // config for current list
    internal var config: SensorListParams? = null

    // sensor view model
    override val viewModel by viewModels<SensorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // load config
        configId = arguments?.getString(ARG_ID)
        config = configId?.let { SensorCache.cache[it] }
        if (config == null) {
            val category = LogCategory.GENERAL
            // The error is only logged when the category's minimum priority value is at most 6;
            // the missing config itself is handled in renderContent.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.createTag(category, null),
                    "SensorsManagerFragment.onCreate(): config not found for id=$configId, dismissing",
                    null
                )
            }
        }
    }

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // Copied to a local so the null check smart-casts, since the property is a mutable var.
        val config = config
        if (config == null) {
            // nothing to show, close the screen
            LaunchedEffect(Unit) {
                onDismiss()
            }
            return
        }

        // Rebuilt only when the config instance changes, so the bottom bar, list items and extra
        // content share one actions object.
        val actions = remember(config) { SensorManagerActions(this, viewModel) }
        val listState = rememberLazyListState()
        ListScaffold(
            header = { SensorsManagerHeader(config, onDismiss) },
            bottomBar = config.bottomBar?.let { bar -> @Composable { bar(actions) } },
            listState = listState,
            content = { state, contentPadding ->
                renderSensorList(
                    state,
                    contentPadding,
                    viewModel.sensors,
                    viewModel.selectedSensors,
                    config,
                    actions
                )
            }
        )
        // Composed after the scaffold as its sibling, and only when the config supplies it.
        config.extraContent?.invoke(actions)
    }

    @Composable
    override fun createLayoutConfig() = FullscreenConfig()

    override fun createViewModel() = viewModel

    override fun onDestroyView() {
        super.onDestroyView()

        // continue only if the fragment is being removed or the activity finishes
        if (!isRemoving && !requireActivity().isFinishing) {
            return
        }

        // reset config
        configId?.let {
            SensorCache.cache.remove(it)
        }

        // remove temporary sensor
        SensorManager2.let {
            // The connector's sensor is stopped before the reference is cleared.
            it.tempConnector?.let { connector ->
                it.stopSensor2(connector.sensorInfo)
            }
            it.tempConnector = null
        }
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(
            screenName = "Sensors manager",
            screenClass = TAG
        )
    }

    @Composable
    fun renderSensorList(
        listState: LazyListState,
        contentPadding: PaddingValues,
        sensors: ArrayList<SensorInfo>,
        selectedSensors: Set<SensorInfo>?,
        config: SensorListParams,
        actions: SensorManagerActions
    ) {
        // prepare list of sensors, ordered by saved preference
        val sensorsList = remember(sensors) {
            // Computed once per sensors instance, so a changed saved order alone does not reorder
            // the list.
            val savedOrder = config.preferenceKey?.let { key ->
                y8_2.prim.O0(key)
            }
            val ordered = if (savedOrder != null && savedOrder.isNotEmpty()) {
                // Ids missing from the saved order get indexOf -1 and sort first, and the stable
                // sort keeps ties in order; for example, saved [b, a] with sensors a, b, c gives
                // c, b, a.
                sensors.sortedWith(compareBy { savedOrder.indexOf(it.id.toString()) })
            } else {
                sensors
            }
            // Copied into a snapshot list so moves made by SensorReorderAction recompose the items
            // without altering viewModel.sensors.
            SnapshotStateList<SensorInfo>().also {
                it.addAll(ordered)
            }
        }

        // handle moving of items
        val onMove = remember(config, sensorsList) { SensorReorderAction(config, sensorsList) }
        // Drag results from the reorder state go to onMove, which is rebuilt when the config or
        // the remembered list changes.
        val reorderState = rememberReorderableListState(listState, onMove)

        LazyColumnWithScrollbar(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = contentPadding
        ) {
            // The items receive the same snapshot list that onMove mutates, so a drop shows at
            // once.
            sensorItems(config, reorderState, sensorsList, actions, selectedSensors)
        }
    }

    companion object {

        const val TAG = "SensorsManagerFragment"

        /**
         * Argument key that onCreate reads to find the config in SensorCache.
         */
        internal const val ARG_ID = "smc.id"
    }
}
