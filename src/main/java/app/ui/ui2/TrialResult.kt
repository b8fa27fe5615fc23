package app.ui.ui2

import app.log.ResultInfo
import com.dradenia.android.library.license.data.network.model.LicenseDeviceTrialEntity

/**
 * Answer of the server to a trial check: the device's trial ([Ok]), or the problem that the check
 * ran into ([Failure]).
 */
sealed class TrialResult {

    /** The server answered GL-200 with the trial of this device. */
    data class Ok(val entity: LicenseDeviceTrialEntity) : TrialResult()

    /** Any other answer; [info] tells the user why. */
    data class Failure(val info: ResultInfo) : TrialResult()
}
