/*
 * Maps an AnnotationUtilKt.Option to a TextItem whose name is the localized string for the
 * option's text id. Because the cast is to a non-nullable type, a null input throws instead of
 * producing a fallback name.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import app.common.ResourceStrings as Strings
import common.TextItem
import o.AnnotationUtilKt
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class AddEditRuleDialog44 : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(value: Any?): TextItem {
		return toTextItem(value as AnnotationUtilKt.Option)
	}

    companion object {
        val instance = AddEditRuleDialog44()
    }

	fun toTextItem(option: AnnotationUtilKt.Option): TextItem {
		val name: String = Strings.getString(option.getTextId())
		return TextItem(name = name)
	}
}
