package com.dradenia.locus.gis.gui.layerDb

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimation
import androidx.compose.runtime.MutableState

/**
 * Flips the boolean held in the given state.
 */
internal class AddEditAttributeDialogToggle(
        private val state: MutableState<Boolean>
) : setFastScrollStyle<Any?>(0), setLayoutAnimation<Any?> {

    override fun invoke(): Any? {
        toggle()
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * Reads the current value, then writes its negation. Two calls with no change in between
     * restore the starting value.
     */
    fun toggle() {
        val current = state
        AddEditAttributeDialog.write(current, !AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(current))
    }
}
