package com.dradenia.locus.gis.gui.layerDb.style

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimation
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog36(
		private val colors: MutableState<Boolean>
) : setFastScrollStyle(0), setLayoutAnimation {

    override fun invoke(): Any {
        toggle()
        
        return drawableHotspotChanged.INSTANCE
    }
    
    /**
     * Flips the stored flag, so calling this twice restores the original value.
     */
    fun toggle() {
		// toggle value
		AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.isChecked(colors))
	}
}
