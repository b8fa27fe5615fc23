/*
 * Composes the button bar slot of the style screen's top bar. invoke casts the composer and change
 * flags, and buttons either skips the group or draws ButtonBar from the model's current state, the
 * listener's buttons and a height modifier of SpacingSize.BIG, between two trace events.
 * StyleFragmentToolbarLambda creates it for each toolbar composition.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.ActionButton
import shared.ButtonBar
import shared.ComposeTracing
import shared.Func2
import kotlin.jvm.internal.Lambda
import shared.ListenButtonsClick
import kotlin.Unit as NoResult
import shared.SizeModifiers
import shared.SpacingSize
import shared.StyleScreenModel
import shared.UiModifier
import androidx.compose.runtime.Composer as ComposeContext

internal class StyleFragmentButtonsLambda(
    private val fragment: StyleFragment,
    listener: ListenButtonsClick<out List<ActionButton>>
) : Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * Drops the out-projection so StyleFragment.readButtons can take the listener; only the erased
     * type is checked at runtime.
     */
    private val listener: ListenButtonsClick<List<ActionButton>> =
        listener as ListenButtonsClick<List<ActionButton>>

    override fun invoke(composer: Any?, changed: Any?): Any? {
        buttons(composer as ComposeContext, changed as Int)
        return NoResult
    }

    fun buttons(composer: ComposeContext, changed: Int) {
        // Draws unless the masked flags equal 2 while the composer is skipping; for example,
        // changed = 2 gives 2 and 11 = 2, so a skipping composer goes straight to skipToGroupEnd.
        if (changed and 11 != 2 || !composer.skipping) {
            ComposeTracing.traceEvent()
            // The !! below throws if the model has no current state when the bar is drawn.
            val state: StyleScreenModel.State? = StyleFragment.getModel(fragment).currentState()
            ButtonBar.draw(
                state!!,
                StyleFragment.readButtons(listener),
                SizeModifiers.height(
                    UiModifier.EMPTY,
                    SpacingSize.BIG.getValue()
                ),
                composer,
                64,
                0
            )
            ComposeTracing.traceEvent()
            return
        }
        composer.skipToGroupEnd()
    }
}
