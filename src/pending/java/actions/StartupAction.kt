package actions

import app.dialog.SidePanelActivity
import app.flow.BaseMainActivity
import app.init.WarningSupplier

/**
 * A start-up warning dialog over [activity], under the name StartupLambda uses; [kind] 0 tells that
 * the global antenna offset was removed, any other kind that the system option "do not keep
 * activities" is on ([WarningSupplier]). The activity must be a [BaseMainActivity] when this runs.
 */
class StartupAction(
    @JvmField val activity: SidePanelActivity,
    @JvmField val kind: Int
) : () -> Unit {

    override fun invoke() {
        WarningSupplier(activity as BaseMainActivity, kind).invoke()
    }
}
