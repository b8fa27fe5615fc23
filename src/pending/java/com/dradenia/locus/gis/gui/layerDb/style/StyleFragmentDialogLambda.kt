/*
 * Composes the read-only mode field of the style screen. modeField reads the current mode id from
 * the listener, looks up its StyleMode and formats that label, then draws an input field titled
 * with the mode string resource. Edits to the field go to StyleFragmentTitleLambda, which ignores
 * them, and its trailing action opens the mode dialog through StyleFragmentModeActionLambda. The
 * work is skipped when the flags and composer allow it.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import shared.ComposeTracing
import shared.Dimensions
import kotlin.jvm.functions.Function3
import shared.InputFields
import kotlin.jvm.internal.Lambda
import shared.LayoutScope
import shared.ListenButtonsClick
import shared.ModeState
import kotlin.Unit as NoResult
import shared.Paddings
import shared.StyleMode
import shared.TextSource
import shared.Texts
import shared.UiModifier
import androidx.compose.runtime.Composer as ComposeContext

internal class StyleFragmentDialogLambda(
    listener: ListenButtonsClick<out ModeState>,
    private val fragment: StyleFragment
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Drops the out-projection so StyleFragment.readMode can take the listener; the cast is
     * unchecked.
     */
    private val listener: ListenButtonsClick<ModeState> = listener as ListenButtonsClick<ModeState>

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        modeField(scope as LayoutScope, composer as ComposeContext, changed as Int)
        return NoResult
    }

    fun modeField(scope: LayoutScope, composer: ComposeContext, changed: Int) {
        // Draws unless the masked flags equal 16 while the composer is skipping; changed = 16
        // gives 16 and 81 = 16, so that case skips.
        if (changed and 81 != 16 || !composer.skipping) {
            ComposeTracing.traceEvent()
            val title: TextSource = TextSource.Resource(R.string.mode)
            // Maps the listener's mode id through StyleMode.LOOKUP to a mode and formats its label
            // for display.
            val modeLabel: String = Texts.format(StyleMode.LOOKUP.fromId(StyleFragment.readMode(listener).getModeId()).getLabel())
            // A new StyleFragmentModeActionLambda is built on each composition, bound to the same
            // fragment; the padding puts 12 dp in the modifier's second padding slot.
            InputFields.field(
                title,
                modeLabel,
                StyleFragmentTitleLambda.INSTANCE,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                false,
                false,
                Paddings.padding(
                    UiModifier.EMPTY,
                    0.0f,
                    Dimensions.dp(12.0f),
                    0.0f,
                    0.0f,
                    13,
                    null
                ),
                null,
                StyleFragmentModeActionLambda(fragment),
                composer,
                TextSource.Resource.STABILITY or 384,
                196608,
                98296
            )
            ComposeTracing.traceEvent()
            return
        }
        composer.skipToGroupEnd()
    }
}
