package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog46(
		private val colors: MutableState<GnssQualityIndicator>
) : setFastScrollStyle(1), setLayoutAnimationListener {
	
	/**
	 * The cast is to a nullable type, so a null value passes through and is stored as the
	 * indicator.
	 */
	override fun invoke(value: Any?): Any {
		invoke(value as GnssQualityIndicator?)

        return drawableHotspotChanged.INSTANCE
	}
	
	fun invoke(indicator: GnssQualityIndicator?) {
		// set new value
		AddEditRuleDialog.setQualityIndicator(colors, indicator)
	}
}
