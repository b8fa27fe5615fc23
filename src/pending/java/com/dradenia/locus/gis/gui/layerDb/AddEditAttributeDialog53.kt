/*
 * On each composition that is not skipped, reads the item from the state through
 * AddEditAttributeDialog.MediaBrowserCompatMediaItem, takes its IconCompatParcelizer() value,
 * wraps it in zztf.MediaBrowserCompatItemReceiver and hands that to zztfzza.read with the
 * composer.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.getUnderlyingPropertyName
import o.zztf
import o.zztfzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

/**
 * Content showing the item held by the given state.
 */
internal class AddEditAttributeDialog53(private val colors: MutableState<getUnderlyingPropertyName.read>) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // skip when the composer can reuse the previous result
        if (changed and 0xb == 2 && composer.skipping) {
            // Skipped only when changed masked with 0xb equals 2 and the composer is skipping;
            // changed 2 qualifies, while changed 3 gives 3 and recomposes.
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        zztfzza.read(
            zztf.MediaBrowserCompatItemReceiver(
                AddEditAttributeDialog.MediaBrowserCompatMediaItem(colors).IconCompatParcelizer()
            ),
            null,
            null,
            null,
            composer,
            zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4,
            14
        )
        isTraceInProgress()
    }
}
