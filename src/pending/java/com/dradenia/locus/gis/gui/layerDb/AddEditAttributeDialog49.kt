package com.dradenia.locus.gis.gui.layerDb

import o.AsFcmRegistrationRequest
import o.CombineContinuationsWorker
import o.getCodeCacheDir
import o.getDefaultSystemBarsColors
import o.setDeviceName

/**
 * Content that depends on the boolean value of the given state.
 */
internal class AddEditAttributeDialog49(private val colors: getDefaultSystemBarsColors<Boolean>) : (getCodeCacheDir, setDeviceName, Int) -> Unit {

    override fun invoke(scope: getCodeCacheDir, composer: setDeviceName, changed: Int) {
        // skip when the composer can reuse the previous result
        if (changed and 0x51 == 16 && composer.addContentView()) {
            composer.createFullyDrawnExecutor()
            return
        }
        // These calls before and after the content come as a pair; the early return above skips
        // both, so they stay matched.
        AsFcmRegistrationRequest.MediaDescriptionCompat()
        // The boolean is read from the state each time this content runs, so it follows the latest
        // stored value.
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
        AsFcmRegistrationRequest.MediaDescriptionCompat()
    }

}
