package app.ui7

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * One page of a scaffolded screen whose body scrolls: [toolbar] on top, an optional [bottomBar], and
 * [content] drawn with the page's [scrollState] and the padding that the bars leave.
 * The page has no menu icon or title of its own; the action slot of [ActionSource] holds the toolbar.
 */
class ScrollableScaffoldConfig(
    @JvmField val toolbar: @Composable () -> Unit,
    @JvmField val bottomBar: (@Composable () -> Unit)? = null,
    @JvmField val scrollState: ScrollState,
    @JvmField val content: @Composable (ScrollState, PaddingValues) -> Unit,
) : ActionSource(null) {

    override fun createIcon(): Function3<*, *, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    override fun createAction(): Function2<*, *, *> = toolbar as Function2<*, *, *>

    override fun createTitle(): Function3<*, *, *, *>? = null
}
