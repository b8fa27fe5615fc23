package com.dradenia.locus.gis.gui.layerDb.style

import common.ToggleIndicator
import o.getCodeCacheDir
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog35(
		private val colors: MutableState<Boolean>) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

	override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
		invoke(scope as getCodeCacheDir, composer as Composer, (changed as Number).toInt())

        return Unit
	}

	fun invoke(setLine: getCodeCacheDir, composer: Composer, changed: Int) {
		// The draw branch runs unless the masked flags equal 16 and addContentView() also returns
		// true; for example, changed = 0x10 gives 0x10 and 0x51 = 16.
		if ((changed and 0x51) != 16 || !composer.skipping) {
			isTraceInProgress()
			ToggleIndicator.draw(AddEditRuleDialog.isChecked(colors), null, false, null, composer, 48, 12)
			isTraceInProgress()
		} else {
			composer.skipToGroupEnd()
		}
	}
}
