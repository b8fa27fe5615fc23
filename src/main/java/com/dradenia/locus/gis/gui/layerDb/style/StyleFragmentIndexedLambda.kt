/*
 * Adapts a two-argument item callback into a one-argument function over positions: invoke casts
 * the position to Int, and index passes that position and items[position] to itemContent.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Func1
import kotlin.jvm.functions.Function2 as Func2
import kotlin.jvm.internal.Lambda

class StyleFragmentIndexedLambda(
    private val itemContent: Func2<Any?, Any?, Any?>,
    private val items: List<Any?>
) : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(position: Any?): Any? {
        return index(position as Int)
    }

    fun index(position: Int): Any? {
        return itemContent.invoke(position, items[position])
    }
}
