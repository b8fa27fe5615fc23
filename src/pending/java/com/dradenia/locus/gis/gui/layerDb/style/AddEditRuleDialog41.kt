/*
 * One-argument function that casts its input to ModuleCapability and returns the capability's
 * title as a nullable CharSequence. A shared instance sits in the companion.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.ModuleCapability
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class AddEditRuleDialog41 : Lambda<Any?>(1), Function1<Any?, Any?> {
	
	override fun invoke(value: Any?): Any? = getLabel(value as ModuleCapability)

    companion object {
        val instance = AddEditRuleDialog41()
    }

	fun getLabel(caps: ModuleCapability): CharSequence? {
		return caps.getTitle() as CharSequence?
	}
}
