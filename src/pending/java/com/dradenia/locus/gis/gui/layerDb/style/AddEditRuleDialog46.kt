package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import o.drawableHotspotChanged
import o.getDefaultSystemBarsColors
import o.setFastScrollStyle
import o.setLayoutAnimationListener

internal class AddEditRuleDialog46(
		private val colors: getDefaultSystemBarsColors<GnssQualityIndicator>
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
