/*
 * Composable content of two arguments that draws the circle outline drawable through ImageViews.
 * The drawable is paired with an AddEditRuleDialog56_4_3 lambda over the captured integer color
 * state, so the image depends on the current color.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import common.ImageSource
import common.ImageViews
import kotlin.jvm.internal.Lambda as setFastScrollStyle
import kotlin.jvm.functions.Function2 as setWebViewRenderProcessClient
import androidx.compose.runtime.Composer as setDeviceName
import androidx.compose.runtime.MutableState as getDefaultSystemBarsColors
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog56_4(
		private val colors: getDefaultSystemBarsColors<Int>
) : setFastScrollStyle<Any?>(2), setWebViewRenderProcessClient<Any?, Any?, Any?> {

	override fun invoke(composer: Any?, changed: Any?): Any {
		invoke(composer as setDeviceName, (changed as Number).toInt())

        return Unit
	}

	fun invoke(composer: setDeviceName, changed: Int) {
		// This call draws unless the masked flags equal 2 and the composer is skipping. For
		// instance, changed = 2 on a skipping composer ends in skipToGroupEnd, while changed = 0
		// always draws.
		if ((changed and 0xB) != 2 || !composer.skipping) {
			isTraceInProgress()
			val res = ImageSource.Resource(
					R.drawable.ic_circle_outline,
					AddEditRuleDialog56_4_3(colors))
			ImageViews.draw(res, null, null, null, composer, ImageSource.Resource.stableFlags, 14)
			isTraceInProgress()
		} else {
			composer.skipToGroupEnd()
		}
	}
}
