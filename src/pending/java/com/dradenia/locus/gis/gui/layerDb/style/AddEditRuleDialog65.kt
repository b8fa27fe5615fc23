package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import shared.ReflectJavaTypeParameter
import androidx.compose.runtime.MutableState


internal class AddEditRuleDialog65(private val read: MutableState<ReflectJavaTypeParameter.Marker>) : Lambda<Unit>(1), Function1<ReflectJavaTypeParameter.Marker, Unit> {
    override fun invoke(p1: ReflectJavaTypeParameter.Marker): Unit {
        select(p1)
        return Unit
    }

    fun select(it: ReflectJavaTypeParameter.Marker) {
        // Selection callback: the chosen marker is handed unchanged to the holder's read method,
        // with no comparison to the current value.
        read.value = it
    }
}
