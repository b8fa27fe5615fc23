/*
 * Loads an NTRIP caster's source table and exposes its mount points as state flows for the
 * selection screen. The caster params and the parent id come from the saved state handle and must
 * be present. The init block starts a table load client in a child scope. Its load info is
 * combined with the repository's stored mount points and with the hidden-name flow, and each
 * emission recomputes isLoading and mountPoints.
 */
package app.ntrip.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cysatia.SourceTableRepository
import app.cysatia.observeMountPoints
import app.dialog.EventViewModel
import json.JsonFactory
import app.state.BackupOperationState as SourceTableLoadInfo
import app.state.LoadSuccess
import app.ntrip3.TableLoadClient
import app.background.BackgroundJob
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MountPointSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField
    val repository: SourceTableRepository,
) : EventViewModel() {

    /**
     * Unique ID of parent component.
     */
    @JvmField
    val parentUuid: String = savedStateHandle.get<String>("parent_uuid")!!

    /**
     * Currently selected caster params.
     */
    @JvmField
    val casterParams: NtripCasterParams = run {
        // A missing caster entry throws before parsing; a parse failure is logged and becomes
        // null, so the trailing !! makes construction fail either way.
        val json = savedStateHandle.get<String>("caster")!!
        try {
            JsonFactory.createMoshi().adapter(NtripCasterParams::class.java).fromJson(json)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "fromJson($json)", e)
            }
            null
        }!!
    }

    /**
     * Indicator showing information about table loading state.
     */
    val isLoading = MutableStateFlow(true)

    /**
     * List of all containing mount points.
     */
    val mountPoints = MutableStateFlow<List<MountPointStr>>(emptyList())

    /**
     * Name of hidden mount point entered by the user, `null` if not edited.
     */
    @JvmField
    val selectedMountPoint = MutableStateFlow<String?>(null)

    /**
     * Initial selected mount point when entering this screen.
     */
    val mountPointName = MutableStateFlow(
        casterParams.mountPoint.takeIf {
            // The DUMMY mount point counts as no selection, so mountPointName starts null and no
            // row is bold.
            it != MountPointStr.DUMMY
        }?.name
    )

    init {
        // connect to caster and receive caster table
        val sourceTableLoadInfo = MutableStateFlow<SourceTableLoadInfo?>(null)
        // The SupervisorJob's parent is the viewModelScope job, so this scope is cancelled when
        // the view model is cleared, while a failing child cancels neither its siblings nor
        // viewModelScope.
        val scope = CoroutineScope(
            viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job])
        )
        val client = TableLoadClient(casterParams, scope) { info ->
            sourceTableLoadInfo.value = info
        }
        scope.launch {
            (BackgroundJob(23, client, null) as suspend CoroutineScope.() -> Any?)(this)
        }

        // collect source table updates together with stored data
        combine(
            sourceTableLoadInfo.map { (it as? LoadSuccess)?.data as List<MountPointStr>? },
            repository.observeMountPoints(casterParams.name).map { it },
            selectedMountPoint
        ) { loaded, _, _ ->
            isLoading.value = loaded == null
            // combine emits only after all three flows have emitted once, and their other values
            // only re-trigger it; any load info other than LoadSuccess gives null, which keeps
            // isLoading true and the list empty.
            mountPoints.value = loaded.orEmpty()
        }.launchIn(viewModelScope)
    }
}
