package com.dradenia.locus.gis.gui.layerDb

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogWriteString(
        private val state: MutableState<String>
) : setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        write(p1 as String)
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * Passes the text to AddEditAttributeDialog.write with the state. An empty string is forwarded
     * unchanged.
     */
    fun write(result: String) {
        AddEditAttributeDialog.write(state, result)
    }
}
