/*
 * Marker selection callback. select assigns the received ReflectJavaTypeParameter.Marker straight
 * to the state's value without any check, so readers of that state see the new marker.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Action1
import kotlin.jvm.internal.Lambda as LambdaBase
import shared.ReflectJavaTypeParameter
import androidx.compose.runtime.MutableState as StateHolder
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog65(private val read: StateHolder<ReflectJavaTypeParameter.Marker>) : LambdaBase<VoidResult>(1), Action1<ReflectJavaTypeParameter.Marker, VoidResult> {
    override fun invoke(p1: ReflectJavaTypeParameter.Marker): VoidResult {
        select(p1)
        return VoidResult
    }

    fun select(it: ReflectJavaTypeParameter.Marker) {
        read.value = it
    }
}
