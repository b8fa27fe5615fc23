/*
 * Composes the toolbar's icon slot: icon draws an icon button with the ic_edit drawable, whose
 * action is a StyleFragmentActionLambda that opens the rule dialog. StyleFragmentToolbarLambda
 * wraps it with composableLambda, and the body is skipped when the change flags and composer
 * permit.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import shared.ActionsScope
import shared.ComposeTracing
import kotlin.jvm.functions.Function3
import shared.IconButtons
import shared.IconSource
import kotlin.jvm.internal.Lambda
import kotlin.Unit as NoResult
import androidx.compose.runtime.Composer

/**
 * Edit button of the toolbar.
 */
internal class StyleFragmentIconLambda(
    private val fragment: StyleFragment
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Casts its three arguments to RowScope, Composer and Int; arguments of any other type throw
     * ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        icon(scope as androidx.compose.foundation.layout.RowScope, composer as Composer, changed as Int)
        return NoResult
    }

    fun icon(scope: androidx.compose.foundation.layout.RowScope, composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 16 and the composer is skipping, as in the other
        // slots of this screen.
        if (changed and 81 != 16 || !composer.skipping) {
            ComposeTracing.traceEvent()
            // The action lambda is created anew on each draw but always targets the same fragment.
            IconButtons.iconButton(
                IconSource.Resource(
                    R.drawable.ic_edit,
                    null,
                    null,
                    6,
                    null
                ),
                null,
                false,
                null,
                null,
                StyleFragmentActionLambda(fragment),
                composer,
                IconSource.Resource.STABILITY,
                30
            )
            ComposeTracing.traceEvent()
            return
        }
        composer.skipToGroupEnd()
    }
}
