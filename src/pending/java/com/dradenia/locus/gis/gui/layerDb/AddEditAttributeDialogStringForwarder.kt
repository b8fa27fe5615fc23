/*
 * A one-argument callback that hands the received String, together with state, to
 * AddEditAttributeDialog.RemoteActionCompatParcelizer.
 */
package com.dradenia.locus.gis.gui.layerDb

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogStringForwarder(
        private val state: MutableState<String>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun forward(result: String) {
        AddEditAttributeDialog.RemoteActionCompatParcelizer(state, result)
    }

    override fun invoke(p1: Any?): Any? {
        // The cast throws for null or non-String input, so forward is not reached in that case.
        forward(p1 as String)
        return Unit
    }
}
