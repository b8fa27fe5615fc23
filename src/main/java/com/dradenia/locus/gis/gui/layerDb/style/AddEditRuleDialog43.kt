/*
 * One-argument function that casts its input to String, passes it to consume and returns Unit. The
 * companion holds one shared instance.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class AddEditRuleDialog43 : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke(value: Any?): Any {
		consume(value as String)

        return Unit
	}

    companion object {
        val instance = AddEditRuleDialog43()
    }

	fun consume(pubText: String) {
		// value is ignored
	}
}
