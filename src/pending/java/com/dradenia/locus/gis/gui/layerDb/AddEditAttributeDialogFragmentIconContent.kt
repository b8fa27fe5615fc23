/*
 * Composable content that reads the current item from state through
 * AddEditAttributeDialog.MediaBrowserCompatCustomActionResultReceiver. It passes that item's
 * read() value, wrapped by zztf.MediaBrowserCompatItemReceiver, to zztfzza.read. invoke casts its
 * two arguments and calls content.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.Modality
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import o.zztf
import o.zztfzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

/**
 * Draws the icon of the item held in the given state.
 */
internal class AddEditAttributeDialogFragmentIconContent(
        private val state: MutableState<Modality.MediaBrowserCompatCustomActionResultReceiver>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The item is read from state on every call, so a new value in state is used the next time
     * content runs.
     */
    fun content(composer: Composer, changed: Int) {
        // nothing changed, skip this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        zztfzza.read(zztf.MediaBrowserCompatItemReceiver(AddEditAttributeDialog.MediaBrowserCompatCustomActionResultReceiver(state)
                .read(), null, null, 6, null), null, null, null, composer,
                zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4, 14)
        isTraceInProgress()
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Throws for a non-Composer p1 or a non-Number p2.
        content(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
