/*
 * Composable row content that hands CombineContinuationsWorker.RemoteActionCompatParcelizer two
 * values: the Boolean read from state, and whether the value read from selection is null. invoke
 * casts its three arguments and forwards them to content. Both values are read again on every call
 * to content, so they follow the current contents of the two states.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.CombineContinuationsWorker
import o.getCodeCacheDir
import androidx.compose.foundation.layout.RowScope
import o.getUnderlyingPropertyName
import o.setButtonsClickListener
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

/**
 * Footer content driven by the given flag and selection states.
 */
internal class AddEditAttributeDialogFooter(
        private val state: MutableState<Boolean>,
        listener: setButtonsClickListener<out getUnderlyingPropertyName>
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * The out-projected listener is narrowed by an unchecked cast so it can be passed to the
     * AddEditAttributeDialog reader.
     */
    @Suppress("UNCHECKED_CAST")
    private val selection: setButtonsClickListener<getUnderlyingPropertyName> =
            listener as setButtonsClickListener<getUnderlyingPropertyName>

    /**
     * Arguments must be getCodeCacheDir, Composer and a Number, in that order. Otherwise a
     * cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The first argument is cast to RowScope, so any other type, or null, throws here.
        content(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    /**
     * Skip test, worked through: changed 16 gives 16 and 0x51 = 16, so a skipping composer skips.
     * Changed 17 gives 17, so the content call runs.
     */
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        // nothing changed, skip this group
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        // The fourth argument is true only when the value read from selection is null.
        CombineContinuationsWorker.RemoteActionCompatParcelizer(AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(state),
                null, null,
                AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(selection) == null, null,
                null, composer, 48, 52)
        isTraceInProgress()
    }
}
