/*
 * Draws a marker preview in a box sized with Login.fromValue(40.0f). render builds that modifier,
 * remembers a draw callback that paints the captured marker in the captured color, and hands both
 * to TextAnnotatedStringElement.read.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Action1
import kotlin.jvm.functions.Function2
import shared.AsFcmRegistrationRequest
import shared.DrawArea
import kotlin.jvm.internal.Lambda
import shared.Login
import shared.ReflectJavaTypeParameter
import shared.SizeModifiers
import shared.TextAnnotatedStringElement
import shared.UserProfileDto
import shared.ViewModifier

import androidx.compose.runtime.Composer as ComposeContext
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog67Anon5(private val read: ReflectJavaTypeParameter.Marker, private val write: Long) : Lambda<VoidResult>(2), Function2<ComposeContext, Int, VoidResult> {

    fun render(composer: ComposeContext, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 11) != 2 || !composer.skipping) {
            AsFcmRegistrationRequest.markTrace()
            val modifier = SizeModifiers.withSize(ViewModifier.BASE, Login.fromValue(40.0f))
            val marker = read
            val long = write
            val dto = UserProfileDto.write(long)
            // startReplaceGroup and endReplaceGroup must stay paired around the remember logic, so
            // that the remembered slot keeps a stable position.
            composer.startReplaceGroup(511388516)
            // the draw callback is remembered and only rebuilt when marker or color change
            val changedInstance = composer.changed(marker) or composer.changed(dto)
            // Both changed calls run on every pass because or does not short-circuit. Each one
            // records its value in the composer, so skipping one would shift the slots read later.
            var rememberedValue = composer.rememberedValue()
            // Empty means nothing has been remembered yet, as on the first composition, so a
            // callback is built even when neither input changed.
            if (changedInstance || rememberedValue == ComposeContext.Empty) {
                rememberedValue = AddEditRuleDialog67Anon5Anon5(marker, long)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            TextAnnotatedStringElement.read(modifier, rememberedValue as Action1<DrawArea, VoidResult>, composer, 6)
            AsFcmRegistrationRequest.markTrace()
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(p1: ComposeContext, p2: Int): VoidResult {
        render(p1, p2)
        return VoidResult
    }
}
