package app.func

import app.dispatch4.TaskDispatcher

/**
 * Lazy value that runs TaskDispatcher's case of the same index on two captures: ViewUtils passes 8
 * and 9 (default qualifiers of a resolve context) and 24 (toString of an annotation proxy).
 */
class CapturingFactory(caseIndex: Int, capture1: Any?, capture2: Any?) : () -> Any? {
    private val dispatcher = TaskDispatcher(caseIndex, capture1, capture2)

    override fun invoke(): Any? = dispatcher.invoke()
}
