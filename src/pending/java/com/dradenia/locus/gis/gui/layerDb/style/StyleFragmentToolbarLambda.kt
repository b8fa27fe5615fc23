/*
 * Composes the style screen's top bar. toolbar passes the default background and foreground colors
 * to TopBars.topBar along with two slots, the action button bar and the icon button, each wrapped
 * by composableLambda under its own fixed key. Both slots share the fragment and the button
 * listener given here. The whole body is skipped when the change flags and the composer allow it.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.ActionButton
import shared.BarColors
import androidx.compose.runtime.internal.composableLambda
import shared.ComposeTracing
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import shared.LayoutScope
import shared.ListenButtonsClick
import shared.TopBars
import androidx.compose.runtime.Composer as ComposeContext

/**
 * Toolbar content.
 */
internal class StyleFragmentToolbarLambda(
    private val fragment: StyleFragment,
    listener: ListenButtonsClick<out List<ActionButton>>
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Drops the out-projection so the listener can be passed on to StyleFragmentButtonsLambda; the
     * cast is unchecked.
     */
    private val listener: ListenButtonsClick<List<ActionButton>> =
        listener as ListenButtonsClick<List<ActionButton>>

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        toolbar(scope as LayoutScope, composer as ComposeContext, changed as Int)
        return Unit
    }

    fun toolbar(scope: LayoutScope, composer: ComposeContext, changed: Int) {
        // Draws unless the masked flags equal 16 while the composer is skipping; changed = 16
        // therefore skips when possible.
        if (changed and 81 != 16 || !composer.skipping) {
            ComposeTracing.traceEvent()
            // The keys passed to composableLambda must stay stable between compositions so each
            // slot keeps its identity; the true argument marks each wrapper as tracked.
            TopBars.topBar(
                null,
                BarColors.DEFAULTS.background(),
                BarColors.DEFAULTS.foreground(),
                composableLambda(composer, 352807912, true, StyleFragmentButtonsLambda(fragment, listener)),
                composableLambda(composer, 37216273, true, StyleFragmentIconLambda(fragment)),
                0.0f,
                false,
                null,
                composer,
                28080,
                225
            )
            ComposeTracing.traceEvent()
            return
        }
        composer.skipToGroupEnd()
    }
}
