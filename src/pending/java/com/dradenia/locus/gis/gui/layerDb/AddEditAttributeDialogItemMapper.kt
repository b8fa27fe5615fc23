package com.dradenia.locus.gis.gui.layerDb

import o.Modality
import o.getRadius
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import o.setWebViewRenderProcessClient
import o.zzsxzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Maps an item to a list entry made of an icon content and a title.
 */
internal object AddEditAttributeDialogItemMapper :
        setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    /**
     * Null or any type other than MediaBrowserCompatCustomActionResultReceiver makes this cast
     * throw.
     */
    override fun invoke(p1: Any?): Any? {
        return map(p1 as Modality.MediaBrowserCompatCustomActionResultReceiver)
    }

    fun map(item: Modality.MediaBrowserCompatCustomActionResultReceiver): zzsxzza {
        @Suppress("UNCHECKED_CAST")
        val icon = composableLambdaInstance(-145475704, true, `AddEditAttributeDialog$21$2`(item)) as setWebViewRenderProcessClient<Composer, Int, Any?>
        val title: String = getRadius.MediaMetadataCompat(item.IconCompatParcelizer())
        return zzsxzza(icon, title, false, 4, null)
    }
}
