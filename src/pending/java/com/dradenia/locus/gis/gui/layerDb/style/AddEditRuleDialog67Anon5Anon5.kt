/*
 * Draw callback for the marker preview. draw asks the marker to paint on the draw scope in the
 * color write, and passes a converter from Login sizes to pixels of that same scope.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda
import shared.ReflectJavaTypeParameter


internal class AddEditRuleDialog67Anon5Anon5(private val marker: ReflectJavaTypeParameter.Marker, private val write: Long) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope): Unit {
        draw(p1)
        return Unit
    }

    fun draw(it: DrawScope) {
        marker.read(it, write, AddEditRuleDialog67Anon5Anon5Anon5(it))
    }
}
