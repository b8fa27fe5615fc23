/*
 * Composable lambda of two arguments that reads the captured color state through
 * MediaBrowserCompatCustomActionResultReceiver and converts the Int through getEncryptKey.write
 * into a Long. The untyped invoke wraps that Long with UserProfileDto.write before returning it.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.UserProfileDto
import o.getEncryptKey
import kotlin.jvm.internal.Lambda as setFastScrollStyle
import kotlin.jvm.functions.Function2 as setWebViewRenderProcessClient
import androidx.compose.runtime.Composer as setDeviceName
import androidx.compose.runtime.MutableState as getDefaultSystemBarsColors
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog56_4_3(
		private val colorState: getDefaultSystemBarsColors<Int>
) : setFastScrollStyle<Any?>(2), setWebViewRenderProcessClient<Any?, Any?, Any?> {
	
	override fun invoke(composer: Any?, changed: Any?): Any? {
		return UserProfileDto.write(invoke(composer as setDeviceName, (changed as Number).toInt()))
	}
	
	fun invoke(composer: setDeviceName, changed: Int): Long {
		// The color is read inside a replaceable group, so the start and end calls must stay
		// paired around it on every path.
		composer.startReplaceableGroup(-1839722820)
		
		// prepare color
		isTraceInProgress()
        val painter = getEncryptKey.write(colorState.MediaBrowserCompatCustomActionResultReceiver().toInt())
		isTraceInProgress()

		composer.endReplaceableGroup()
		return painter
	}
}
