package app.toast

import app.log.ResultInfo

/** Tells the user about a problem with a device connection. */
object DeviceConnectionService {

    /** Shows the problem [info] to the user, as [ToastUtils.showProblem] does. */
    @JvmStatic
    fun show(info: ResultInfo) {
        ToastUtils.showProblem(info)
    }
}
