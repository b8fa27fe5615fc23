package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Func1
import kotlin.jvm.internal.Lambda

class StyleFragmentListGetLambda(
    private val items: List<Any?>
) : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(position: Any?): Any? {
        return get(position as Int)
    }

    /**
     * An out-of-range position still throws, even though the item read is discarded and null is
     * always returned.
     */
    fun get(position: Int): Any? {
        // reads the item, but yields no value for it
        items[position]
        return null
    }
}
