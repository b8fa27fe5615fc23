/*
 * Row content that reads the Boolean held by the state through
 * AddEditAttributeDialog.MediaBrowserCompatItemReceiver and passes it as the first argument to
 * CombineContinuationsWorker.RemoteActionCompatParcelizer, along with fixed nulls, false and two
 * integer flags.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.CombineContinuationsWorker
import o.getCodeCacheDir
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

/**
 * Content that depends on the boolean value of the given state.
 */
internal class AddEditAttributeDialog49(private val colors: MutableState<Boolean>) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // skip when the composer can reuse the previous result
        if (changed and 0x51 == 16 && composer.skipping) {
            // Reached only when changed masked with 0x51 is exactly 16 and the composer is
            // skipping; for example 0x10 gives 16, while 0x11 gives 17 and recomposes.
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        CombineContinuationsWorker.RemoteActionCompatParcelizer(
            AddEditAttributeDialog.MediaBrowserCompatItemReceiver(colors),
            null,
            null,
            false,
            null,
            null,
            composer,
            48,
            60
        )
        isTraceInProgress()
    }

}
