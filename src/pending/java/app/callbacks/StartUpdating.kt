package app.callbacks

import app.tasks.TaskDispatcher

/**
 * Action that runs [TaskDispatcher]'s action of the same kind: the offline maps module passes kind
 * 4, which resets the map state and refreshes its items.
 */
class StartUpdating(target: Any?, kind: Int) : () -> Any? {
    private val action = TaskDispatcher(target, kind)

    override fun invoke(): Any? = action.invoke()
}
