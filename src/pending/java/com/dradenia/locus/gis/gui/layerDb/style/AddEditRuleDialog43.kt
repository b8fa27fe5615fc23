package com.dradenia.locus.gis.gui.layerDb.style

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener

internal class AddEditRuleDialog43 : setFastScrollStyle(1), setLayoutAnimationListener {

	override fun invoke(value: Any?): Any {
		consume(value as String)

        return drawableHotspotChanged.INSTANCE
	}

    companion object {
        val instance = AddEditRuleDialog43()
    }

	/**
	 * The text is discarded, so invoke() only enforces that the value is a String.
	 */
	fun consume(pubText: String) {
		// value is ignored
	}
}
