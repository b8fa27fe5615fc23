package app.draw

/**
 * Composable content that runs ArityLambda's body of the same arity: the updates screen passes 4
 * with the tolerance list and the tolerance, which shows the list size and the minimum
 * observations.
 */
class ListContent(arity: Int, first: Any?, second: Any?) : (Any?, Any?) -> Any? {
    private val lambda = ArityLambda(arity, first, second)

    override fun invoke(composer: Any?, changed: Any?): Any? = lambda.invoke(composer, changed)
}
