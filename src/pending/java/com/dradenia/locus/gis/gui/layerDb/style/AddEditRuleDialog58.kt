/*
 * Flips a Boolean state when invoked. read gets the current value through AddEditRuleDialog.read
 * and stores its negation with setChecked, so true becomes false and false becomes true.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function0 as Action0
import kotlin.jvm.internal.Lambda as LambdaBase
import androidx.compose.runtime.MutableState as StateHolder
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog58(private val colors: StateHolder<Boolean>) : LambdaBase<VoidResult>(0), Action0<VoidResult> {
    override fun invoke(): VoidResult {
        read()
        return VoidResult
    }

    fun read() {
        val colors = colors
        AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.read(colors))
    }
}
