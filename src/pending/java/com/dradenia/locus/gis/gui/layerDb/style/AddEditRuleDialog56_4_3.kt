package com.dradenia.locus.gis.gui.layerDb.style

import o.UserProfileDto
import o.getEncryptKey
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog56_4_3(
		private val colorState: MutableState<Int>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
	
	override fun invoke(composer: Any?, changed: Any?): Any? {
		return UserProfileDto.write(invoke(composer as Composer, (changed as Number).toInt()))
	}
	
	fun invoke(composer: Composer, changed: Int): Long {
		composer.startReplaceableGroup(-1839722820)
		
		// prepare color
		isTraceInProgress()
        // The state's value is narrowed with toInt() before getEncryptKey.write turns it into the
        // Long this method returns.
        val painter = getEncryptKey.write(colorState.MediaBrowserCompatCustomActionResultReceiver().toInt())
		isTraceInProgress()

		composer.endReplaceableGroup()
		return painter
	}
}
