package callbacks

import app.attr.editor.ComposeLambda

/**
 * Callback of an online map request that runs [ComposeLambda]'s body of the same kind: MapContent
 * passes kind 17, which applies the prepared online map or falls back to the default one.
 */
class MapContentCallback(content: Any?, kind: Int) : (Any?, Any?) -> Any? {
    private val body = ComposeLambda(content, kind)

    override fun invoke(result: Any?, map: Any?): Any? = body.invoke(result, map)
}
