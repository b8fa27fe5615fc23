/*
 * Text change callback. Each String received is handed, with the held String state, to
 * AddEditRuleDialog.setText, including an empty string, since nothing is filtered here.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Action1
import kotlin.jvm.internal.Lambda as LambdaBase
import androidx.compose.runtime.MutableState as StateHolder
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog64(private val colors: StateHolder<String>) : LambdaBase<VoidResult>(1), Action1<String, VoidResult> {
    override fun invoke(p1: String): VoidResult {
        read(p1)
        return VoidResult
    }

    fun read(s: String) {
        AddEditRuleDialog.setText(colors, s)
    }
}
