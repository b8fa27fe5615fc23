/*
 * Composable content of three arguments that draws a ToggleIndicator showing the boolean read from
 * the captured state through AddEditRuleDialog.isChecked. The untyped invoke casts the scope,
 * composer and flags and forwards them to the typed overload.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import common.ToggleIndicator
import o.getCodeCacheDir
import kotlin.jvm.functions.Function3 as setDataDirectorySuffix
import kotlin.jvm.internal.Lambda as setFastScrollStyle
import androidx.compose.runtime.Composer as setDeviceName
import androidx.compose.runtime.MutableState as getDefaultSystemBarsColors
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog35(
		private val colors: getDefaultSystemBarsColors<Boolean>) : setFastScrollStyle<Any?>(3), setDataDirectorySuffix<Any?, Any?, Any?, Any?> {

	override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
		invoke(scope as getCodeCacheDir, composer as setDeviceName, (changed as Number).toInt())

        return Unit
	}

	fun invoke(setLine: getCodeCacheDir, composer: setDeviceName, changed: Int) {
		// This call skips only when the masked flags equal 16 and the composer reports skipping.
		// For example, changed = 16 on a skipping composer reaches skipToGroupEnd, and any other
		// case redraws.
		if ((changed and 0x51) != 16 || !composer.skipping) {
			isTraceInProgress()
			ToggleIndicator.draw(AddEditRuleDialog.isChecked(colors), null, false, null, composer, 48, 12)
			isTraceInProgress()
		} else {
			composer.skipToGroupEnd()
		}
	}
}
