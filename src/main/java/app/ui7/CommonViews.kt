package app.ui7

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Common views in the form that merged lambdas call them, with their composer (and change flags
 * and defaults mask); they hand on to [ComposablesKt].
 */
object CommonViews {

    /** Empty space of the size that [modifier] gives. */
    @JvmStatic
    fun Space(modifier: Modifier, composer: Composer) = composeWith(composer) {
        Spacer(modifier)
    }

    /**
     * Panel telling that a place is empty, as [ComposablesKt.MenuItemRow] draws it: the
     * [illustration], the [title] and the optional [message] and [caption]; [defaults] bits 8, 16
     * and 64 leave [caption], [onClick] and [actions] at null.
     */
    @JvmStatic
    fun EmptyContent(
        illustration: MenuItemBase,
        title: LabelSpec,
        message: LabelSpec?,
        caption: LabelSpec?,
        onClick: (() -> Unit)?,
        modifier: Modifier?,
        actions: (@Composable ColumnScope.() -> Unit)?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.MenuItemRow(
            illustration,
            title,
            message,
            if (defaults and 8 != 0) null else caption,
            if (defaults and 16 != 0) null else onClick,
            modifier,
            if (defaults and 64 != 0) null else actions,
        )
    }

    /**
     * Sign that something is loading, as [ComposablesKt.progress] draws it in the place [modifier]
     * gives: a running circle, or one filled to [percent], with the optional [label] under it;
     * [defaults] bits 2, 4 and 8 leave [label], [percent] and [fourth] at their defaults.
     */
    @JvmStatic
    fun Progress(
        modifier: Modifier?,
        label: LabelSpec?,
        percent: Int,
        fourth: Boolean,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.progress(
            modifier,
            if (defaults and 2 != 0) null else label,
            if (defaults and 4 != 0) 0 else percent,
            if (defaults and 8 != 0) false else fourth,
        )
    }

    /**
     * Runs [content] in [composer]: a composable lambda without parameters is compiled to a function
     * of the composer and the change flags, here left at 0.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> composeWith(composer: Composer, content: @Composable () -> T): T =
        (content as (Composer, Int) -> T).invoke(composer, 0)
}
