/*
 * Composable content that draws a value row when the item selected in itemState is a
 * ModalityUtilsKt. It takes a decoration from the dialog's labels and builds a text resource from
 * the option currently held in optionState. It then passes both, together with the item's value,
 * to AddEditRuleDialog.drawValueRow.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import common.SelectableItem
import common.TextSource
import o.AnnotationUtilKt
import o.ModalityUtilsKt
import o.initialize
import o.setButtonsClickListener
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o.setShowDividers
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

internal class AddEditRuleDialog38(
		private val itemState: setButtonsClickListener<SelectableItem>,
		private val dialog: AddEditRuleDialog,
		private val optionState: setButtonsClickListener<AnnotationUtilKt.Option>
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
	
	override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
		invoke(scope as setShowDividers, composer as Composer, (changed as Number).toInt())
		
        return Unit
	}

	fun invoke(it: setShowDividers, composer: Composer, changed: Int) {
		isTraceInProgress()
		val size = AddEditRuleDialog.getSelectedItem(itemState) as? ModalityUtilsKt
		// When no item is selected, or the item is of another type, nothing is drawn between the
		// two trace calls.
		size?.let { sde ->
			val decoration = dialog.getLabels().addOnContextAvailableListener()
			val painter = TextSource.Resource(
					AddEditRuleDialog.getSelectedOption(optionState).getTextId())
			val min = sde.getValue()
			AddEditRuleDialog.drawValueRow(dialog, decoration, painter, min, composer, initialize.RemoteActionCompatParcelizer 
					or 0x1200 or (TextSource.Resource.stableFlags shl 3))
		}
		isTraceInProgress()
	}
}
