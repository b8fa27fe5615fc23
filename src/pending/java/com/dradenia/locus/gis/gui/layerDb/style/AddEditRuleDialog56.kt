/*
 * Composable content that draws the color row of the rule dialog. It remembers a color state
 * seeded from the visibility's getColor. It then gives AddEditRuleDialog.drawColorRow the
 * R.string.color label, a composable lambda built from AddEditRuleDialog56_4 over that state, and
 * the state itself.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import common.ColorStates
import o.JavaVisibilitiesPackageVisibility
import kotlin.jvm.functions.Function3 as setDataDirectorySuffix
import kotlin.jvm.internal.Lambda as setFastScrollStyle
import o.setShowDividers
import androidx.compose.runtime.Composer as setDeviceName
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog56(
		private val visibility: JavaVisibilitiesPackageVisibility,
		private val dialog: AddEditRuleDialog
) : setFastScrollStyle<Any?>(3), setDataDirectorySuffix<Any?, Any?, Any?, Any?> {

	override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
		invoke(scope as setShowDividers, composer as setDeviceName, (changed as Number).toInt())

        return Unit
	}

	fun invoke(it: setShowDividers, composer: setDeviceName, changed: Int) {
		isTraceInProgress()
		val colorState = ColorStates.rememberColor(visibility.getColor(), null, composer, 8, 1)
		// Handing the same remembered state to both the preview lambda and the row keeps the
		// preview reading the value that the row receives.
		AddEditRuleDialog.drawColorRow(dialog, R.string.color,
				composableLambda(composer, 1064382798, true, AddEditRuleDialog56_4(colorState)),
				colorState, composer, 4144)
		isTraceInProgress()
	}
}
