/*
 * Turns a nullable SelectableItem into a TextItem named after the item's getName result, or after
 * the localized choose string when the item is null. It is used through one shared companion
 * instance.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import common.SelectableItem
import app.common.ResourceStrings as Strings
import common.TextItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class AddEditRuleDialog5 : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(value: Any?): TextItem {
		return toTextItem(value as SelectableItem?)
	}

    companion object {
        val instance = AddEditRuleDialog5()
    }

	fun toTextItem(pubIcon: SelectableItem?): TextItem {
		// generate name
		val name = pubIcon?.getName() ?: Strings.getString(R.string.choose)
		
		return TextItem(name = name)
	}
}
