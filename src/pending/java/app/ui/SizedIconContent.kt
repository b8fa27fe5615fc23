/*
 * Emits one Box node with a top-start policy, sized by sizeIn and padded, then runs content with
 * two composition-local values provided: value through d2_2.a, plus a text style. The node is
 * started, created or reused, given its properties, filled and ended, and the whole body uses the
 * usual changed-flags skip rule.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.unit.Dp

/**
 * Sized box that provides [value] and a text style as composition locals to [content].
 */
public class SizedIconContent(
    @JvmField public val size: Float,
    @JvmField public val `value`: Long,
    @JvmField public val content: ComposableLambda,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val changed = (p2 as Number).toInt()
        val composer = p1 as Composer
        // Skipped only when changed and 3 is 2 and the composer is skipping.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Minimum width 40 dp, minimum height 24 dp, maximum width size; for size 56 the width
            // stays between 40 and 56 dp and the height has no maximum.
            val boxModifier = Modifier.sizeIn(Dp(40.0f), Dp(24.0f), Dp(size)).padding(xc_2.a)
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = k1.r_2.p(composer)
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(boxModifier)
            val nodeFactory = y2.g_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composer)
            k1.r_2.x(y2.g_2.e, localMap, composer)
            val setCompositeKeyHash = y2.g_2.g
            // The key hash is written only on first insert or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            k1.r_2.x(y2.g_2.d, materialized, composer)
            val textStyle = cd_2.a(i1.a_2.q3, composer)
            val valueLocal = d2_2.a
            // Both values are built before content runs, so everything content emits sees them in
            // scope.
            val providedValues = arrayOf<ProvidedValue<*>>(
                d7.a_2.s(`value`, valueLocal),
                kb_2.a.a(textStyle)
            )
            k1.r_2.b(providedValues, content, composer, 8)
            // Closes the box, so later siblings are not nested in it.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}
