package app.attributetable

import app.gallery.ContentLambda
import app.ui7.LabelSpec

/**
 * Composable text that runs gallery.ContentLambda's variant of the same number on a label: the
 * rule tabs pass 4, which shows the tab's label.
 */
class LabelContent(variant: Int, label: LabelSpec) : (Any?, Any?) -> Any? {
    private val lambda = ContentLambda(variant, label)

    override fun invoke(composer: Any?, changed: Any?): Any? = lambda.invoke(composer, changed)
}
