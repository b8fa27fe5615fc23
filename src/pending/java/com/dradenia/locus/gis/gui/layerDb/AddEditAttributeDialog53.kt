package com.dradenia.locus.gis.gui.layerDb

import o.AsFcmRegistrationRequest
import o.getDefaultSystemBarsColors
import o.getUnderlyingPropertyName
import o.setDeviceName
import o.zztf
import o.zztfzza

/**
 * Content showing the item held by the given state.
 */
internal class AddEditAttributeDialog53(private val colors: getDefaultSystemBarsColors<getUnderlyingPropertyName.read>) : (setDeviceName, Int) -> Unit {

    /**
     * The flags are checked against 0xb rather than the 0x51 used by the scoped contents, since no
     * scope argument comes first here.
     */
    override fun invoke(composer: setDeviceName, changed: Int) {
        // skip when the composer can reuse the previous result
        if (changed and 0xb == 2 && composer.addContentView()) {
            composer.createFullyDrawnExecutor()
            return
        }
        AsFcmRegistrationRequest.MediaDescriptionCompat()
        // The item is read from the state on each run, so the shown item follows the latest stored
        // value.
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
        AsFcmRegistrationRequest.MediaDescriptionCompat()
    }
}
