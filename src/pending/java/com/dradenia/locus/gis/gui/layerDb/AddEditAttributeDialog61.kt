/*
 * Produces the default zzwn from zzwn.MediaBrowserCompatCustomActionResultReceiver inside a
 * replaceable group keyed 1629367612. The start and end calls must stay paired around the
 * creation, or the composer's groups would be left unbalanced.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.zzwn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Creates the default [zzwn] within a replaceable group.
 */
internal object AddEditAttributeDialog61 : (Composer, Int) -> zzwn {

    override fun invoke(composer: Composer, changed: Int): zzwn {
        composer.startReplaceableGroup(1629367612)

        isTraceInProgress()

        val result = zzwn.MediaBrowserCompatCustomActionResultReceiver.MediaBrowserCompatCustomActionResultReceiver(composer, 8)

        isTraceInProgress()

        composer.endReplaceableGroup()
        return result
    }
}
