package com.dradenia.locus.gis.gui.layerDb.style

import o.getDefaultSystemBarsColors
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class AddEditRuleDialog36(
		private val colors: getDefaultSystemBarsColors<Boolean>
) : Lambda(0), Function0 {

    override fun invoke(): Any {
        toggle()
        
        return Unit
    }
    
    /**
     * Flips the stored flag, so calling this twice restores the original value.
     */
    fun toggle() {
		// toggle value
		AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.isChecked(colors))
	}
}
