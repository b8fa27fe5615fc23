package com.dradenia.locus.gis.gui.layerDb.style

import o.AsFcmRegistrationRequest
import o.UserProfileDto
import o.getDefaultSystemBarsColors
import o.getEncryptKey
import o.setDeviceName
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

internal class AddEditRuleDialog56_4_3(
		private val colorState: getDefaultSystemBarsColors<Int>
) : Lambda(2), Function2 {
	
	override fun invoke(composer: Any?, changed: Any?): Any? {
		return UserProfileDto.write(invoke(composer as setDeviceName, (changed as Number).toInt()))
	}
	
	fun invoke(composer: setDeviceName, changed: Int): Long {
		composer.IconCompatParcelizer(-1839722820)
		
		// prepare color
		AsFcmRegistrationRequest.MediaDescriptionCompat()
        // The state's value is narrowed with toInt() before getEncryptKey.write turns it into the
        // Long this method returns.
        val painter = getEncryptKey.write(colorState.MediaBrowserCompatCustomActionResultReceiver().toInt())
		AsFcmRegistrationRequest.MediaDescriptionCompat()

		composer.MediaBrowserCompatItemReceiver()
		return painter
	}
}
