package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action1
import shared.DrawArea
import shared.LambdaBase
import shared.ReflectJavaTypeParameter
import shared.VoidResult

internal class AddEditRuleDialog67Anon5Anon5(private val marker: ReflectJavaTypeParameter.Marker, private val write: Long) : LambdaBase(1), Action1<DrawArea, VoidResult> {
    override fun invoke(p1: DrawArea): VoidResult {
        draw(p1)
        return VoidResult.INSTANCE
    }

    fun draw(it: DrawArea) {
        // The marker gets the area, the color and a converter bound to this same area, so its
        // sizes resolve against that area.
        marker.read(it, write, AddEditRuleDialog67Anon5Anon5Anon5(it))
    }
}
