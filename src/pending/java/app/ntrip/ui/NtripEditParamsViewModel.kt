/*
 * Holds the edit state for one NTRIP caster. If saved state has a "name", the repository loads
 * that caster and its fields seed the state holders. Otherwise they start empty, with NTRIP_REV_2
 * and MountPointStr.DUMMY. Mount point choices arrive as bus events and are accepted only when
 * tagged with this instance's generated id. checkAndDismiss compares every field with the loaded
 * caster to decide whether to warn.
 */
package app.ntrip.ui

import androidx.lifecycle.SavedStateHandle
import app.cysatia.CasterRepository
import com.dradenia.android.library.ntrip.service.model.Protocol
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import ntrip.entity.CasterEntity
import formstate.wrapResult
import ids.IdGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dialog.EventViewModel

class NtripEditParamsViewModel(
    savedStateHandle: SavedStateHandle,
    @JvmField
    val repository: CasterRepository
) : EventViewModel() {

    @JvmField
    var originalParams: CasterEntity? = savedStateHandle.get<String>("name")?.let {
        repository.getCaster(it)
    }

    /**
     * A fresh id is generated each time the view model is created; onEvent ignores selections
     * carrying any other parentUuid.
     */
    val casterName = IdGenerator.generate()

    // write name
    val nameState = wrapResult(originalParams?.name ?: "")

    // list of versions
    val protocolState = MutableStateFlow(originalParams?.protocol ?: Protocol.NTRIP_REV_2)

    // define hostname
    val hostnameState = wrapResult(originalParams?.hostName ?: "")

    // define port
    val portState = wrapResult(originalParams?.port?.toString() ?: "")

    // select mount point
    val mountPointState = wrapResult(originalParams?.mountPoint ?: MountPointStr.DUMMY)

    // define username
    val usernameState = wrapResult(originalParams?.username ?: "")

    // define password
    val passwordState = wrapResult(originalParams?.password ?: "")

    /**
     * Delivered on the main thread, so the state is updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NtripMountPointSelected) {
        if (casterName == event.parentUuid) {
            mountPointState.value = event.mountPoint
        }
    }

    fun checkAndDismiss() {
        // any difference from the stored caster triggers the unsaved-changes warning
        if (originalParams?.protocol == protocolState.value &&
            originalParams?.name == nameState.state.value &&
            originalParams?.hostName == hostnameState.state.value &&
            originalParams?.port == portState.state.value.toIntOrNull() &&
            originalParams?.mountPoint == mountPointState.state.value &&
            originalParams?.username == usernameState.state.value &&
            originalParams?.password == passwordState.state.value
        ) {
            refresh()
            return
        }
        sendEvent(UnsavedChangesWarning)
    }
}
