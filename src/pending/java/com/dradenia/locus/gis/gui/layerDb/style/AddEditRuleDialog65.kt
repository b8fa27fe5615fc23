package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action1
import shared.LambdaBase
import shared.ReflectJavaTypeParameter
import shared.VoidResult
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog65(private val read: MutableState<ReflectJavaTypeParameter.Marker>) : LambdaBase(1), Action1<ReflectJavaTypeParameter.Marker, VoidResult> {
    override fun invoke(p1: ReflectJavaTypeParameter.Marker): VoidResult {
        select(p1)
        return VoidResult.INSTANCE
    }

    fun select(it: ReflectJavaTypeParameter.Marker) {
        // Selection callback: the chosen marker is handed unchanged to the holder's read method,
        // with no comparison to the current value.
        read.read(it)
    }
}
