package actions

import app.dialog.SidePanelActivity
import app.flow.BaseMainActivity
import app.init.UpdateChecker
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up step that runs once the tertiary init began, under the name StartupLambda uses: the
 * check for a newer app version that offers it over [activity] ([UpdateChecker]; a blocking
 * request, so it runs on the IO dispatcher). The activity must be a [BaseMainActivity].
 * [completion] is the coroutine's parent, not used here.
 */
class TertiaryInitTask(
    @JvmField val activity: SidePanelActivity,
    @JvmField val completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        UpdateChecker(activity as BaseMainActivity, null).invokeSuspend(Unit)
    }
}
