package app.content

import app.attributetable.ComposeLambda

/**
 * Composable item content that runs attributetable.ComposeLambda's body of the same arity: the
 * LambdaCache passes 6 with itself and the cached item, which composes the item found by its key.
 */
class ItemContentLambda(arity: Int, capture0: Any?, capture1: Any?) : (Any?, Any?) -> Any? {
    private val lambda = ComposeLambda(arity, capture0, capture1)

    override fun invoke(composer: Any?, changed: Any?): Any? = lambda.invoke(composer, changed)
}
