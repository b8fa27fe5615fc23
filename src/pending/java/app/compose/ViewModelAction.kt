package app.compose

import app.dispatch.SwitchLambda

/**
 * Two-argument callback that runs [SwitchLambda]'s body of the same kind: the condition filter
 * passes kind 6, which stores the picked enumeration values on its view model.
 */
class ViewModelAction(target: Any?, kind: Int) : (Any?, Any?) -> Any? {
    private val body = SwitchLambda(target, kind = kind)

    override fun invoke(first: Any?, second: Any?): Any? = body.invoke(first, second)
}
