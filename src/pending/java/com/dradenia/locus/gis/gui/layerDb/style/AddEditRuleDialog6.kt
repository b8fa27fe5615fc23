/*
 * Reverses a Boolean state when invoked. toggle reads the value with AddEditRuleDialog.isToggled
 * and writes the opposite with setToggled, so each call undoes the previous one.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function0 as Action0
import kotlin.jvm.internal.Lambda as LambdaBase
import androidx.compose.runtime.MutableState as StateHolder
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog6(private val colors: StateHolder<Boolean>) : LambdaBase<VoidResult>(0), Action0<VoidResult> {
    override fun invoke(): VoidResult {
        toggle()
        return VoidResult
    }

    fun toggle() {
        val colors = colors
        AddEditRuleDialog.setToggled(colors, !AddEditRuleDialog.isToggled(colors))
    }
}
