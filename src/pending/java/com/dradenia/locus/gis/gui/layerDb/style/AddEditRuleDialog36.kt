/*
 * Zero-argument callback that flips the captured boolean state, reading it through
 * AddEditRuleDialog.isChecked and writing the negation through setChecked.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog36(
		private val colors: MutableState<Boolean>
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any {
        toggle()
        
        return Unit
    }
    
    fun toggle() {
		// toggle value
		AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.isChecked(colors))
	}
}
