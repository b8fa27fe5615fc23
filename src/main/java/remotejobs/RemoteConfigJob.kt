package remotejobs

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches the remote config and activates it, on the scope's (IO) thread. [kind] and [completion]
 * keep the callers' form (kind 7 = fetch and activate at start); [completion] is unused.
 */
class RemoteConfigJob(
    val kind: Int,
    val config: FirebaseRemoteConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Tasks.await(config.fetchAndActivate())
    }
}
