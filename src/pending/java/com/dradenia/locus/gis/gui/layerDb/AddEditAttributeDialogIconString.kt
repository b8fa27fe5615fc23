package com.dradenia.locus.gis.gui.layerDb

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

/**
 * Stores the entered text into the given state.
 */
internal class AddEditAttributeDialogIconString(
        private val state: MutableState<String>
) : setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        read(p1 as String)
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * Passes the text to AddEditAttributeDialog.IconCompatParcelizer together with the state given
     * at construction.
     */
    fun read(result: String) {
        AddEditAttributeDialog.IconCompatParcelizer(state, result)
    }
}
