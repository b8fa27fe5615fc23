/*
 * Takes one argument, casts it to String, does nothing with it, and returns Unit to the caller.
 */
package com.dradenia.locus.gis.gui.layerDb

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * Accepts a text value and ignores it.
 */
internal object AddEditAttributeDialogStringWriter :
        Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A null or non-String argument throws here.
        write(p1 as String)
        return Unit
    }

    fun write(value: String) {}
}
