package app.events

import app.lambda.MultiLambda

/**
 * Callback of an online map request that runs [MultiLambda]'s body of the same kind: the store map
 * passes kind 20, which selects the opened map in the store's map view.
 */
class MapReadyCallback(owner: Any?, kind: Int) : (Any?, Any?) -> Any? {
    private val body = MultiLambda(owner, kind)

    override fun invoke(result: Any?, map: Any?): Any? = body.invoke(result, map)
}
