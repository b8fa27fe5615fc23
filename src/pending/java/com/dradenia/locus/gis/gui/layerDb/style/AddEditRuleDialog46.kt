/*
 * One-argument callback that casts the chosen GNSS quality indicator, null included, and stores it
 * in the captured state through AddEditRuleDialog.setQualityIndicator. It then returns Unit.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog46(
		private val colors: MutableState<GnssQualityIndicator>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
	
	override fun invoke(value: Any?): Any {
		invoke(value as GnssQualityIndicator?)

        return Unit
	}
	
	fun invoke(indicator: GnssQualityIndicator?) {
		// set new value
		AddEditRuleDialog.setQualityIndicator(colors, indicator)
	}
}
