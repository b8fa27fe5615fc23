package actions

import app.init.StartupCheckJob
import com.dradenia.locus.gis.core.MainActivityGis
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies run once the main activity [gis] is initialized, picked by [kind]; kind 0 checks
 * whether the NTRIP client can start ([StartupCheckJob.checkNtripStart]), kind 1 tests the trial
 * with the licence server ([StartupCheckJob.checkTrialStart]). [completion] is the
 * coroutine's parent, not used here.
 */
class MainActivityTask(
    @JvmField val gis: MainActivityGis,
    @JvmField val completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> StartupCheckJob(gis).checkNtripStart()
            1 -> StartupCheckJob(gis).checkTrialStart()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
