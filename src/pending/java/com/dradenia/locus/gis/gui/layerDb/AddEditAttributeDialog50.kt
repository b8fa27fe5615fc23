/*
 * Callback whose invoke delegates to toggle, which passes the state and the negation of its
 * current Boolean to AddEditAttributeDialog.MediaBrowserCompatCustomActionResultReceiver; a
 * current false yields true.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.runtime.MutableState


/**
 * Toggles the boolean value of the given state.
 */
internal class AddEditAttributeDialog50(private val colors: MutableState<Boolean>) : (() -> Unit) {

    override fun invoke() {
        toggle()
    }

    fun toggle() {
        AddEditAttributeDialog.MediaBrowserCompatCustomActionResultReceiver(
            colors,
            !AddEditAttributeDialog.MediaBrowserCompatItemReceiver(colors)
        )
    }
}
