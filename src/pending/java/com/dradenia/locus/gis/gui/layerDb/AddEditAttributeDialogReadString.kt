package com.dradenia.locus.gis.gui.layerDb

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogReadString(
        private val state: MutableState<String>
) : setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        read(p1 as String)
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * Hands the text to AddEditAttributeDialog.read with the state. The same name also takes item
     * states, and the String state type selects this one.
     */
    fun read(result: String) {
        AddEditAttributeDialog.read(state, result)
    }
}
