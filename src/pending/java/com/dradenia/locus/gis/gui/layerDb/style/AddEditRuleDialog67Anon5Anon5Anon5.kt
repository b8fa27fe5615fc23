/*
 * Converts a Login size to pixels. read takes the float from p1.read() and passes it to toPixels
 * of the captured draw area.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import shared.DrawArea
import kotlin.jvm.internal.Lambda
import shared.Login

internal class AddEditRuleDialog67Anon5Anon5Anon5(private val drawArea: DrawArea) : Lambda<Float>(1), Function1<Login, Float> {
    override fun invoke(p1: Login): Float {
        return read(p1.read())
    }

    fun read(f: Float): Float {
        return drawArea.toPixels(f)
    }
}
