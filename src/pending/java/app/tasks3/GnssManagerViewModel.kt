/*
 * Holds the GNSS manager screen's state as StateFlows built from preferences, the caster
 * repository and global sensor, location and NTRIP managers. It turns a failed NTRIP validation
 * into a warning toast plus a navigation action for the fragment. Mount-point picks and
 * sensor-metadata edits arrive as EventBus events on the main thread. A pick updates the stored
 * caster and may revalidate, while an edit bumps lastUpdateTime so that mountPointState is
 * recomputed. validateCasterParams is reached both from the fragment's connection card and from
 * the mount-point handler.
 */
package app.tasks3

import androidx.lifecycle.viewModelScope
import app.ntrip.NtripPrefs
import app.casters.toCasterParams
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.locus.settings.SettingsManager
import app.cysatia.CasterRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.location2.GnssManager
import app.ntrip.ui.NtripMountPointSelected
import app.ntrip3.NtripServiceManager as NtripManager
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import location.LocationState
import app.common.ResourceStrings
import app.gps.SensorMetaEdited
import app.sensors3.SensorManager2 as SensorManager
import status.ReceiverStatus
import app.toast.ToastDuration
import app.toast.NotificationLevel as ToastLevel
import app.toast.ToastPresenter
import badge.util.CommonUtils
import app.dialog.EventViewModel

class GnssManagerViewModel(
    val connectionRepository: CasterRepository
) : EventViewModel() {

    /**
     * Identifies this screen instance. onEvent drops NtripMountPointSelected events whose
     * parentUuid differs, so picks made for another screen are ignored.
     */
    val sessionId: String = CommonUtils.randomUuid()

    val lastUpdateTime = MutableStateFlow(0L)

    /**
     * Maps the active sensor id to the matching sensor; singleOrNull yields null when no sensor,
     * or more than one, has that id. With a Long.MAX_VALUE stop timeout the upstream keeps running
     * after the last subscriber leaves. The initial value is looked up synchronously, so the card
     * has data before the first emission.
     */
    val sensorInfoState: StateFlow<SensorInfo?> = GnssManager.activeGnssPref.asFlow()
        .map { id -> SensorManager.getSensorsCopy().singleOrNull { it.id == id } }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(Long.MAX_VALUE),
            SensorManager.getSensorsCopy().singleOrNull { it.id == GnssManager.getActiveSensorId() }
        )

    /**
     * Emits ReceiverStatus.current() once, when the view model is created, and later receiver
     * changes are not reflected.
     */
    val statusState = flow { emit(ReceiverStatus.current()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ReceiverStatus.empty())

    /**
     * transformLatest cancels an in-flight lookup when the selected caster name changes again, so
     * only the newest name's params are kept. An unknown name gives null.
     */
    val casterParamsState: StateFlow<NtripCasterParams?> = NtripPrefs.selectedCasterName.asFlow()
        .transformLatest { name -> emit(connectionRepository.getCaster(name)?.toCasterParams()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val connectionState = NtripManager.connectionStatus

    val gnssTimeState = NtripManager.sensorFlow

    /**
     * A null preference counts as disabled.
     */
    val enabledState = NtripPrefs.enabled.asFlow()
        .map { enabled -> enabled == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val locationState = LocationState.locationFlow

    // re-evaluated whenever the sensor's metadata is edited
    val mountPointState = combine(sensorInfoState, lastUpdateTime) { sensorInfo, _ -> sensorInfo }
        .map { sensorInfo -> sensorInfo?.let { MountPointInfo.from(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NtripMountPointSelected) {
        if (event.parentUuid != sessionId) return
        // Without a selected caster there is nothing to attach the mount point to.
        val casterParams = casterParamsState.value ?: return

        val name = casterParams.name
        val mountPoint = event.mountPoint
        connectionRepository.updateMountPoint(name, mountPoint)
        // Only an active connection is revalidated, using a copy that carries the new mount point
        // rather than the previously loaded params.
        if (connectionState.value.active) {
            val params = casterParams.copy(mountPoint = mountPoint)
            viewModelScope.launch { validateCasterParams(params) }
        }
    }

    fun validateCasterParams(params: NtripCasterParams) {
        val state = NtripServiceManager.validate(
            params,
            SensorManager.getSensorsCopy(),
            GnssManager.getActiveSensorId()
        )
        // Only a NotStarted result produces feedback; any other state is left to the connection
        // flows.
        if (state is app.ntrip3.NotStarted) {
            val reason = state.reason
            val message = ResourceStrings.getString(reason.stringResId)
            ToastPresenter(ToastLevel.WARNING, ToastDuration.SHORT, null).apply {
                text = message
            }.show(0L)

            // Dispatch depends on the enum order of the reason type. For example, ordinal 3 sends
            // SelectMountPoint with the full params, ordinal 1 shows only the toast, and an
            // ordinal above 5 throws.
            when (reason.ordinal) {
                0, 5 -> sendAction(OpenSensors)
                1 -> {}
                2, 4 -> sendAction(EditCaster(params.name))
                3 -> sendAction(SelectMountPoint(params))
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SensorMetaEdited) {
        val sensorInfo = sensorInfoState.value ?: return
        if (sensorInfo.id == event.sensorInfo.id) {
            // Only edits to the currently active sensor bump the timestamp. The new value makes
            // combine re-emit, so MountPointInfo is rebuilt from the edited metadata.
            lastUpdateTime.value = System.currentTimeMillis()
        }
    }
}
