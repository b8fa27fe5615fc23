/*
 * Composable content that passes the item's write() value, wrapped by
 * zztf.MediaBrowserCompatItemReceiver, to zztfzza.read with the current composer. invoke unpacks
 * the Composer and the changed flags and forwards them to content.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModalityCompanion
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import o.zztf
import o.zztfzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Draws the icon of the given item.
 */
internal class AddEditAttributeDialogContentLambda(
        private val item: ModalityCompanion.read
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Skip test, worked through: changed 2 gives 2 and 0xb = 2, so a skipping composer jumps to
     * the group end. Changed 3 gives 3, so the icon call runs.
     */
    fun content(composer: Composer, changed: Int) {
        // nothing changed, skip this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        zztfzza.read(zztf.MediaBrowserCompatItemReceiver(item.write(), null, null, 6, null), null, null,
                null, composer, zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4, 14)
        isTraceInProgress()
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Throws if p1 is not a Composer or p2 is not a Number.
        content(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
