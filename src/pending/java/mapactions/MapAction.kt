package mapactions

import app.features.DispatchLambda

/**
 * Insets callback that runs [DispatchLambda]'s body of the same kind: the map download selection
 * passes kind 19, which sets the panel's bottom margin to the inset plus the map's scale bar.
 */
class MapAction(fragment: Any?, kind: Int) : (Any?, Any?) -> Any? {
    private val body = DispatchLambda(fragment, kind)

    override fun invoke(params: Any?, insets: Any?): Any? = body.invoke(params, insets)
}
