package com.dradenia.locus.gis.gui.layerDb.style

import common.ToggleIndicator
import o.AsFcmRegistrationRequest
import o.getCodeCacheDir
import o.getDefaultSystemBarsColors
import kotlin.jvm.functions.Function3
import o.setDeviceName
import kotlin.jvm.internal.Lambda

internal class AddEditRuleDialog35(
		private val colors: getDefaultSystemBarsColors<Boolean>) : Lambda(3), Function3 {

	override fun write(scope: Any?, composer: Any?, changed: Any?): Any {
		invoke(scope as getCodeCacheDir, composer as setDeviceName, (changed as Number).toInt())

        return Unit
	}

	fun invoke(setLine: getCodeCacheDir, composer: setDeviceName, changed: Int) {
		// The draw branch runs unless the masked flags equal 16 and addContentView() also returns
		// true; for example, changed = 0x10 gives 0x10 and 0x51 = 16.
		if ((changed and 0x51) != 16 || !composer.addContentView()) {
			AsFcmRegistrationRequest.MediaDescriptionCompat()
			ToggleIndicator.draw(AddEditRuleDialog.isChecked(colors), null, false, null, composer, 48, 12)
			AsFcmRegistrationRequest.MediaDescriptionCompat()
		} else {
			composer.createFullyDrawnExecutor()
		}
	}
}
