package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import shared.DrawArea
import kotlin.jvm.internal.Lambda
import shared.ReflectJavaTypeParameter


internal class AddEditRuleDialog67Anon5Anon5(private val marker: ReflectJavaTypeParameter.Marker, private val write: Long) : Lambda<Unit>(1), Function1<DrawArea, Unit> {
    override fun invoke(p1: DrawArea): Unit {
        draw(p1)
        return Unit
    }

    fun draw(it: DrawArea) {
        // The marker gets the area, the color and a converter bound to this same area, so its
        // sizes resolve against that area.
        marker.read(it, write, AddEditRuleDialog67Anon5Anon5Anon5(it))
    }
}
