/*
 * A one-argument callback that passes the received String, with state, to
 * AddEditAttributeDialog.write.
 */
package com.dradenia.locus.gis.gui.layerDb

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogWriteString(
        private val state: MutableState<String>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A null or non-String argument throws here, before write runs.
        write(p1 as String)
        return Unit
    }

    fun write(result: String) {
        AddEditAttributeDialog.write(state, result)
    }
}
