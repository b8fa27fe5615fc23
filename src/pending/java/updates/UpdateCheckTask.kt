package updates

import androidx.lifecycle.LifecycleCoroutineScope
import app.update.UpdateCheckCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of the in-app update check, picked by [kind]; kind 0 runs the check
 * ([UpdateCheckCoroutine.checkForUpdate]) with [scope], the activity's lifecycle scope that also
 * follows a flexible update. [completion] is the coroutine's parent, not used here.
 */
class UpdateCheckTask(
    @JvmField val scope: LifecycleCoroutineScope,
    @JvmField val completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (kind) {
            0 -> UpdateCheckCoroutine(scope).checkForUpdate()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
