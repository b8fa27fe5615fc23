/*
 * Used as a one-argument mapping function. It turns a
 * Modality.MediaBrowserCompatCustomActionResultReceiver into a zzsxzza built from a composable
 * icon lambda and a title string.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.Modality
import o.getRadius
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import o.zzsxzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Maps an item to a list entry made of an icon content and a title.
 */
internal object AddEditAttributeDialogItemMapper :
        Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return map(p1 as Modality.MediaBrowserCompatCustomActionResultReceiver)
    }

    fun map(item: Modality.MediaBrowserCompatCustomActionResultReceiver): zzsxzza {
        // The icon lambda wraps AddEditAttributeDialog$21$2 built with this item, and is cast to a
        // Composer-and-Int function.
        @Suppress("UNCHECKED_CAST")
        val icon = composableLambdaInstance(-145475704, true, `AddEditAttributeDialog$21$2`(item)) as Function2<Composer, Int, Any?>
        // The title is getRadius.MediaMetadataCompat applied to the item's IconCompatParcelizer()
        // value.
        val title: String = getRadius.MediaMetadataCompat(item.IconCompatParcelizer())
        return zzsxzza(icon, title, false, 4, null)
    }
}
