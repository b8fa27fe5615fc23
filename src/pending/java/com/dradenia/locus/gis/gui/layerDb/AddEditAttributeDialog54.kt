package com.dradenia.locus.gis.gui.layerDb

import o.AsFcmRegistrationRequest
import o.getRadius
import o.getUnderlyingPropertyName
import o.setButtonColorPrimary
import o.setDeviceName
import o.zztf
import o.zztfzza
import o.zzsxzza

/**
 * Creates the [zzsxzza] entry for the given item.
 */
internal object AddEditAttributeDialog54 : (getUnderlyingPropertyName.read) -> zzsxzza {

    /**
     * Each call builds fresh content that captures this item; entries never share content.
     */
    override fun invoke(item: getUnderlyingPropertyName.read): zzsxzza {
        // composable content of the entry
        val content = setButtonColorPrimary.read(-135101290, true,
            object : (setDeviceName, Int) -> Unit {

                override fun invoke(composer: setDeviceName, changed: Int) {
                    // skip when the composer can reuse the previous result
                    if (changed and 0xb == 2 && composer.addContentView()) {
                        composer.createFullyDrawnExecutor()
                        return
                    }
                    AsFcmRegistrationRequest.MediaDescriptionCompat()

                    // Same rendering as the state-backed content, but fed directly by the captured
                    // item instead of a state.
                    zztfzza.read(
                        zztf.MediaBrowserCompatItemReceiver(item.IconCompatParcelizer()),
                        null,
                        null,
                        null,
                        composer,
                        zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4,
                        14
                    )

                    AsFcmRegistrationRequest.MediaDescriptionCompat()
                }
            })
        // Text is computed from the item once, when the entry is built, while the content reads
        // the item each time it runs.
        val text = getRadius.MediaMetadataCompat(item.write())
        return zzsxzza(content, text)
    }
}
