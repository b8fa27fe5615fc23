package com.dradenia.locus.gis.gui.layerDb

import o.ModalityCompanion
import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

/**
 * Stores the picked item into the given state.
 */
internal class AddEditAttributeDialogReadAction(
        private val state: MutableState<ModalityCompanion.read>
) : setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        read(p1 as ModalityCompanion.read)
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * Forwards to AddEditAttributeDialog.read with the state given at construction. Nothing is
     * stored here.
     */
    fun read(option: ModalityCompanion.read) {
        AddEditAttributeDialog.read(state, option)
    }
}
