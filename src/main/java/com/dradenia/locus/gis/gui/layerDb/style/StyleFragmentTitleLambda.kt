/*
 * Acts as a one-argument value-change callback that casts its argument to String, discards it and
 * returns Unit; StyleFragmentDialogLambda passes the shared INSTANCE to its mode field.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Func1
import kotlin.jvm.internal.Lambda
import kotlin.Unit as NoResult

internal class StyleFragmentTitleLambda : Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        title(value as String)
        return NoResult
    }

    fun title(value: String) {
        // edits of the shown value are ignored
    }

    companion object {
        @JvmField
        val INSTANCE: StyleFragmentTitleLambda = StyleFragmentTitleLambda()
    }
}
