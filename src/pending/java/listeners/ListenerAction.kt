package listeners

import app.dashboard3.ActionHandler

/**
 * List click handler that runs dashboard3.ActionHandler's kind of the same number: the status
 * info panel's dialog passes 2, which switches the panel to the chosen entry.
 */
class ListenerAction(target: Any, kind: Int) : (Any?) -> Any? {
    private val handler = ActionHandler(target, kind)

    override fun invoke(item: Any?): Any? = handler.invoke(item)
}
