package tasks

import app.tasks4.DeferredAction

/**
 * Runnable that runs [DeferredAction]'s action of the same kind, so that it can be posted to a
 * handler: MapContent keeps kind 2, which redraws the map overlays while tiles fade in.
 */
class MapRedrawTask(target: Any?, kind: Int) : Runnable {
    private val action = DeferredAction(target, kind)

    override fun run() {
        action.run()
    }
}
