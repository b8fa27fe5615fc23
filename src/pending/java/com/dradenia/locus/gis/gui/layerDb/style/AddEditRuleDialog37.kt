package com.dradenia.locus.gis.gui.layerDb.style

import o.AnnotationUtilKt
import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog37(
		private val state: MutableState<AnnotationUtilKt.Option>
) : setFastScrollStyle(1), setLayoutAnimationListener {
	
	/**
	 * The cast is unchecked, so null or another type throws before the state changes.
	 */
	override fun invoke(value: Any?): Any {
		onSelected(value as AnnotationUtilKt.Option)
		
		return drawableHotspotChanged.INSTANCE
	}
	
	fun onSelected(option: AnnotationUtilKt.Option) {
		// set new value
		AddEditRuleDialog.setSelectedOption(state, option)
	}
}
