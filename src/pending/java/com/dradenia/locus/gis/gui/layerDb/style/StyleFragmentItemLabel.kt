/*
 * Maps an index and a pair of name and StyleItem to a display label, which is the pair's first
 * value; one shared INSTANCE serves every call.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.Func2
import kotlin.jvm.internal.Lambda
import shared.StyleItem
import kotlin.Pair as ValuePair

/**
 * Label of an item in the style list.
 */
internal class StyleFragmentItemLabel : Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = StyleFragmentItemLabel()
    }

    override fun invoke(index: Any?, item: Any?): Any? {
        return label(index as Int, item as ValuePair<String, StyleItem>)
    }

    /**
     * The index is not used; only item.first decides the label.
     */
    fun label(index: Int, item: ValuePair<String, StyleItem>): Any {
        val label: String = item.first
        return label
    }
}
