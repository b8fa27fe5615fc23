package app.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * Sized box that provides [value] and a text style as composition locals to [content].
 */
public class SizedIconContent(
    @JvmField public val size: Float,
    @JvmField public val `value`: Long,
    @JvmField public val content: ComposableLambdaImpl,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * The body is skipped through R when O returns false for the changed flags. Otherwise one box
     * is emitted and content runs inside it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val changed = (p2 as Number).toInt()
        val composer = p1 as ComposerImpl
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            // size is the third of the float arguments, after the fixed 40 and 24.
            val boxModifier = g0.c_2.y(SizeKt.o(Modifier, 40.0f, 24.0f, size, 8), xc_2.a)
            val measurePolicy = BoxKt.d(Alignment.TopStart, false)
            val compositeKeyHash = k1.r_2.p(composer)
            val localMap = composer.l()
            val materialized = ComposedModifierKt.c(boxModifier, composer)
            val nodeFactory = ComposeUiNode.Constructor
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.SetResolvedCompositionLocals) }
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when S is set or the stored one differs.
            if (composer.S || composer.L() != compositeKeyHash) {
                d7.a_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.SetModifier) }
            val textStyle = cd_2.a(i1.a_2.q3, composer)
            val valueLocal = d2_2.a
            // value and textStyle are provided together, so content always sees both. Neither is
            // visible outside this call.
            val providedValues = arrayOf<k1.h1_2>(
                d7.a_2.s(`value`, valueLocal),
                kb_2.a.a(textStyle)
            )
            k1.r_2.b(providedValues, content, composer, 8)
            // This closes the a0 above, after content has run.
            composer.p(true)
        } else {
            composer.R()
        }
        return s40.z_2.a
    }
}
