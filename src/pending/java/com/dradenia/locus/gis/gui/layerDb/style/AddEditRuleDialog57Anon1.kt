/*
 * Supplies the icon tint. tintColor reads the Int in colors and turns it into a Long color with
 * ColorValues.write, and invoke boxes that Long through UserProfileDto.write to fit the Any return
 * type.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function2
import shared.AsFcmRegistrationRequest
import shared.ColorValues
import kotlin.jvm.internal.Lambda
import shared.UserProfileDto
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog57Anon1(private val colors: MutableState<Int>) : Lambda<Any>(2), Function2<ComposeContext, Int, Any> {
    override fun invoke(p1: ComposeContext, p2: Int): Any {
        return UserProfileDto.write(tintColor(p1, p2))
    }

    fun tintColor(composer: ComposeContext, changed: Int): Long {
        // The replace group opened here must be closed by endReplaceGroup before the return, or
        // the composer's group nesting falls out of step.
        composer.startReplaceGroup(840095085)
        AsFcmRegistrationRequest.markTrace()
        val write = ColorValues.write(colors.current())
        AsFcmRegistrationRequest.markTrace()
        composer.endReplaceGroup()
        return write
    }
}
