package com.dradenia.locus.gis.gui.layerDb.style

import common.Strings
import common.TextItem
import o.AnnotationUtilKt
import o.setFastScrollStyle
import o.setLayoutAnimationListener

internal class AddEditRuleDialog44 : setFastScrollStyle(1), setLayoutAnimationListener {

	override fun invoke(value: Any?): TextItem {
		return toTextItem(value as AnnotationUtilKt.Option)
	}

    companion object {
        val instance = AddEditRuleDialog44()
    }

	/**
	 * Only the option's text id is used; the name is looked up through Strings.getString.
	 */
	fun toTextItem(option: AnnotationUtilKt.Option): TextItem {
		val name: String = Strings.getString(option.getTextId())
		return TextItem(name = name)
	}
}
