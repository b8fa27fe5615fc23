package app.license

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.log.ResultInfo
import app.coroutines3.LicenseManager
import app.state.DialogState
import app.state.LoadSuccess
import kotlin.time.Duration.Companion.milliseconds

/**
 * Checks the license (mode 0 activates the entered key, other modes check the current state)
 * and publishes the result to the view model.
 */
class ProbeCoroutine(private val vm: ActivationViewModel, private val mode: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val retryDelay = 2000.milliseconds
        val LOCK = ResultInfo.emptyLock
        // Mode 0 activates the key currently held in the view model's key field; every other mode
        // checks the license state with the argument true.
        val r = if (mode == 0) {
            LicenseManager.registerDevice(vm.productKey.value as String)
        } else {
            LicenseManager.checkLicenseState(true)
        }
        // A failed result stays on screen inside the dialog state, and DefaultFactory is not
        // sent.
        if (!r.isSuccess) {
            vm.uiState.value = DialogState(null, r)
        } else {
            vm.uiState.value = LoadSuccess(Unit, LOCK.createDefaultDialog())
            // The success dialog stays up for two seconds. Cancelling the scope during this delay
            // skips DefaultFactory.
            delay(retryDelay)
            vm.sendAction(DefaultFactory.INSTANCE)
        }
    }
}
