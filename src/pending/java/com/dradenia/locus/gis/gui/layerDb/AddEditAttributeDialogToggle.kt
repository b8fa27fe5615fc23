/*
 * A no-argument callback that inverts the Boolean in state. It reads the value and writes it back
 * through AddEditAttributeDialog helpers.
 */
package com.dradenia.locus.gis.gui.layerDb

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import androidx.compose.runtime.MutableState

/**
 * Flips the boolean held in the given state.
 */
internal class AddEditAttributeDialogToggle(
        private val state: MutableState<Boolean>
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        toggle()
        return Unit
    }

    fun toggle() {
        val current = state
        // Example: state holding true is written false. A second call restores true.
        AddEditAttributeDialog.write(current, !AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(current))
    }
}
