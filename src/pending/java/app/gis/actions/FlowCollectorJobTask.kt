package app.gis.actions

import androidx.compose.material3.BottomSheetScaffoldState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The job that CoroutineLauncher launches on the bottom sheet state: it runs the body of
 * FlowCollectorJob.kt, [flowCollectorJob], with [kind] as the value it switches on (kind 0 and
 * kind 1 are the launcher's two kinds).
 */
class FlowCollectorJob(
    private val sheetState: BottomSheetScaffoldState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flowCollectorJob(kind, sheetState)
    }
}
