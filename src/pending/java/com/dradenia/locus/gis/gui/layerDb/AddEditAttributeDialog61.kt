package com.dradenia.locus.gis.gui.layerDb

import o.AsFcmRegistrationRequest
import o.setDeviceName
import o.zzwn

/**
 * Creates the default [zzwn] within a replaceable group.
 */
internal object AddEditAttributeDialog61 : (setDeviceName, Int) -> zzwn {

    override fun invoke(composer: setDeviceName, changed: Int): zzwn {
        // Opens a group with a fixed key; the matching close comes just before the return, so no
        // early exit may be added between them.
        composer.IconCompatParcelizer(1629367612)

        AsFcmRegistrationRequest.MediaDescriptionCompat()

        val result = zzwn.MediaBrowserCompatCustomActionResultReceiver.MediaBrowserCompatCustomActionResultReceiver(composer, 8)

        AsFcmRegistrationRequest.MediaDescriptionCompat()

        composer.MediaBrowserCompatItemReceiver()
        return result
    }
}
