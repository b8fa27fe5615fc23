package app.ui7

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * One page of a scaffolded screen that does not scroll by itself: [toolbar] on top, [bottomBar] below
 * and [content] drawn with the padding that the bars leave.
 * The page has no menu icon or title of its own; the action slot of [ActionSource] holds the toolbar.
 */
class BasicScaffoldConfig(
    @JvmField val toolbar: @Composable () -> Unit,
    @JvmField val bottomBar: (@Composable () -> Unit)?,
    @JvmField val content: @Composable (PaddingValues) -> Unit,
) : ActionSource(null) {

    override fun createIcon(): Function3<*, *, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    override fun createAction(): Function2<*, *, *> = toolbar as Function2<*, *, *>

    override fun createTitle(): Function3<*, *, *, *>? = null
}
