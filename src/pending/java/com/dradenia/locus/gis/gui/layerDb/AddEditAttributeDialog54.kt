/*
 * Singleton without fields that turns an item into a zzsxzza built from two parts: composable
 * content that captures the item, and a value derived from item.write() through
 * getRadius.MediaMetadataCompat. Each call creates a new composable lambda instance under the same
 * fixed key, so entries differ only by the item they capture.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.getRadius
import o.getUnderlyingPropertyName
import o.zztf
import o.zztfzza
import o.zzsxzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress

/**
 * Creates the [zzsxzza] entry for the given item.
 */
internal object AddEditAttributeDialog54 : (getUnderlyingPropertyName.read) -> zzsxzza {

    override fun invoke(item: getUnderlyingPropertyName.read): zzsxzza {
        // composable content of the entry
        val content = composableLambdaInstance(-135101290, true, object : (Composer, Int) -> Unit {

                override fun invoke(composer: Composer, changed: Int) {
                    // skip when the composer can reuse the previous result
                    if (changed and 0xb == 2 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    isTraceInProgress()

                    // Same call shape as AddEditAttributeDialog53, except that the item comes from
                    // the invoke argument instead of a state.
                    zztfzza.read(
                        zztf.MediaBrowserCompatItemReceiver(item.IconCompatParcelizer()),
                        null,
                        null,
                        null,
                        composer,
                        zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4,
                        14
                    )

                    isTraceInProgress()
                }
            })
        val text = getRadius.MediaMetadataCompat(item.write())
        return zzsxzza(content, text)
    }
}
