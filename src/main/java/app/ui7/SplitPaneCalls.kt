package app.ui7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import components.composeWith

/**
 * [ComposablesKt.SplitPane] in the form that code written against the compiled composable calls:
 * the composer, the change flags and the default flags come last. A set bit i of [defaults] leaves
 * parameter i at its default value.
 */
fun ComposablesKt.Companion.SplitPane(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    third: (@Composable () -> Unit)?,
    direction: ScrollDirection?,
    modifier: Modifier?,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    defaults: Int,
) {
    val content: @Composable () -> Unit = {
        ComposablesKt.SplitPane(
            first = first,
            second = second,
            third = if ((defaults and 4) != 0) null else third,
            direction = if ((defaults and 8) != 0) null else direction,
            modifier = if ((defaults and 16) != 0) null else modifier,
        )
    }
    composeWith(composer, content)
}
