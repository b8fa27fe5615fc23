/*
 * Flips the editable flag held in the given state each time it is invoked.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.runtime.MutableState

/**
 * Toggle editable attribute.
 */
internal class AddEditAttributeDialogToggleEditable(
    private val state: MutableState<Boolean>
): (() -> Unit) {
    override fun invoke() = toggle()

    /**
     * Toggle boolean value.
     */
    private fun toggle() {
        // Reads the flag and writes back its negation, so true becomes false and false becomes
        // true.
        AddEditAttributeDialog.setEditable(
            state = state,
            value = !AddEditAttributeDialog.isEditable(state)
        )
    }
}
