/*
 * A one-argument callback that passes the received String, together with state, to
 * AddEditAttributeDialog.IconCompatParcelizer.
 */
package com.dradenia.locus.gis.gui.layerDb

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogIconString(
        private val state: MutableState<String>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Null or non-String input throws here, before state is touched.
        read(p1 as String)
        return Unit
    }

    fun read(result: String) {
        AddEditAttributeDialog.IconCompatParcelizer(state, result)
    }
}
