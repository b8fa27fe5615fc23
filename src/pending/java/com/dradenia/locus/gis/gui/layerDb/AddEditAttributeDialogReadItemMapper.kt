package com.dradenia.locus.gis.gui.layerDb

import o.ModalityCompanion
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
internal object AddEditAttributeDialogReadItemMapper :
        setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return map(p1 as ModalityCompanion.read)
    }

    fun map(item: ModalityCompanion.read): zzsxzza {
        @Suppress("UNCHECKED_CAST")
        val icon = composableLambdaInstance(421120316, true, AddEditAttributeDialogContentLambda(item)) as setWebViewRenderProcessClient<Composer, Int, Any?>
        // The title comes from item.read(), while the icon lambda draws item.write().
        val title: String = getRadius.MediaMetadataCompat(item.read())
        return zzsxzza(icon, title, false, 4, null)
    }
}
