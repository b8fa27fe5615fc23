package app.action

/**
 * Holds an optional action; the dispatcher's "run the held action" branch invokes it, and a null
 * action makes that a no-op.
 */
class ActionHolder(@JvmField var action: (() -> Unit)? = null)
