/*
 * Maps a nullable GNSS quality indicator to a TextItem. The name is the indicator's textId, or the
 * localized choose string when there is no indicator.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import common.Strings
import common.TextItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class AddEditRuleDialog48 : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(value: Any?): TextItem {
		// The cast to a nullable type lets null through, but any value that is not an indicator
		// throws ClassCastException.
		return toTextItem(value as GnssQualityIndicator?)
	}

    companion object {
        val instance = AddEditRuleDialog48()
    }

	/**
	 * Falls back to the R.string.choose label when the indicator is null.
	 */
	fun toTextItem(indicator: GnssQualityIndicator?): TextItem {
		// generate name
		val name = indicator?.textId
				?: Strings.getString(R.string.choose)
		return TextItem(name = name)
	}
}
