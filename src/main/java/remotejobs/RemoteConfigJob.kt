package remotejobs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Starts the fetch of the remote config and its activation; the result is not awaited (a failed
 * fetch, e.g. offline, only leaves the fetched values out). [kind] and [completion] keep the
 * callers' form (kind 7 = fetch and activate at start); [completion] is unused.
 */
class RemoteConfigJob(
    val kind: Int,
    val config: FirebaseRemoteConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        config.fetchAndActivate()
    }
}
