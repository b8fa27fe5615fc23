/*
 * One-argument callback that casts the chosen value to AnnotationUtilKt.Option and stores it in
 * the captured state through AddEditRuleDialog.setSelectedOption. A value of any other type throws
 * ClassCastException.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.AnnotationUtilKt
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog37(
		private val state: MutableState<AnnotationUtilKt.Option>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
	
	override fun invoke(value: Any?): Any {
		onSelected(value as AnnotationUtilKt.Option)
		
		return Unit
	}
	
	fun onSelected(option: AnnotationUtilKt.Option) {
		// set new value
		AddEditRuleDialog.setSelectedOption(state, option)
	}
}
