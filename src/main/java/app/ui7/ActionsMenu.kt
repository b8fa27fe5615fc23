package app.ui7

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Overflow menu of the visible [items] behind [icon] (a "more" icon when null), opened only while
 * [enabled]; as [ComposablesKt.overflowMenu]. The values are used as given: the defaults mask of
 * the merged lambda that calls this marks more parameters than these four, so it is not applied.
 */
fun ActionsMenu(
    icon: ResourceImage?,
    items: List<FlaggedSource>,
    enabled: Boolean,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
) = ComposablesKt.overflowMenu(icon, items, enabled, modifier, composer, changed, 0)
