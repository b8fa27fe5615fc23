/*
 * Used as a one-argument mapping function: turns a ModalityCompanion.read into a zzsxzza. Its icon
 * is an AddEditAttributeDialogContentLambda for the same item. Its title is
 * getRadius.MediaMetadataCompat applied to item.read().
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModalityCompanion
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
internal object AddEditAttributeDialogReadItemMapper :
        Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return map(p1 as ModalityCompanion.read)
    }

    fun map(item: ModalityCompanion.read): zzsxzza {
        // The content lambda is wrapped by composableLambdaInstance and cast to a Composer-and-Int
        // function before it is passed on.
        @Suppress("UNCHECKED_CAST")
        val icon = composableLambdaInstance(421120316, true, AddEditAttributeDialogContentLambda(item)) as Function2<Composer, Int, Any?>
        val title: String = getRadius.MediaMetadataCompat(item.read())
        return zzsxzza(icon, title, false, 4, null)
    }
}
