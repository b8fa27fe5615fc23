package tasks

import editor.GisModeController
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of the GIS modes, picked by [kind]; kind 4 saves the point that the selection
 * holds as a new feature of the edited layer, as the OK button does. [arity] and [completion] are
 * the coroutine's arity and parent, not used here.
 */
class PointTask(
    @JvmField val arity: Int,
    @JvmField val completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> GisModeController.onClickOk(GisModeController.getGisActivity())
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
