package app.ui

import app.layout.LayoutHelpers
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * Shows primaryContent when it is set. Otherwise it shows fallbackContent wrapped with iconTint,
 * and otherwise whatever content was cached last.
 */
class SlotLayoutContent(
    val primaryContent: ((Composer, Int) -> Unit)?,
    val fallbackContent: ((Composer, Int) -> Unit)?,
    val iconTint: Long,
) : (x.w_2, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(scope: x.w_2, composer: Composer, changed: Int) {
        val layoutDefaults = SlotDefaults.layoutDefaults
        val composerImpl = composer as ComposerImpl
        val contentToShow: ((Composer, Int) -> Unit)?
        if (primaryContent != null) {
            // Each branch opens its own X group and closes it with p(false), so the groups stay
            // balanced whichever branch runs.
            composerImpl.X(-1473203984)
            composerImpl.p(false)
            contentToShow = primaryContent
        } else if (fallbackContent != null) {
            composerImpl.X(1575390813)
            contentToShow = composableLambda(composerImpl, -237350650, true, ScopeUpdateScope(iconTint, fallbackContent, 0)) as (Composer, Int) -> Unit
            composerImpl.p(false)
        } else {
            composerImpl.X(1575618259)
            composerImpl.p(false)
            contentToShow = null
        }

        // keeps the last non-null content so it stays shown once the source becomes null
        var cached = composerImpl.L()
        if (cached === Composer.Empty) {
            cached = mutableStateOf(contentToShow)
            composerImpl.h0(cached)
        }
        val cachedContent = cached as MutableState<Any?>
        // A null contentToShow leaves the previous cached value in place rather than clearing it.
        if (contentToShow != null) {
            cachedContent.value = contentToShow
        }

        val measurePolicy = BoxKt.d(Alignment.Center, false)
        val compositeKeyHash = k1.r_2.p(composer)
        val locals = composerImpl.l()
        val modifier = ComposedModifierKt.c(Modifier, composer)
        val factory = ComposeUiNode.Constructor
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.k0()
        }
        if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.SetMeasurePolicy) }
        if (composer.inserting || composer.rememberedValue() != locals) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNode.SetResolvedCompositionLocals) }
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            LayoutHelpers.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        if (composer.inserting || composer.rememberedValue() != modifier) { composer.updateRememberedValue(modifier); composer.apply(modifier, ComposeUiNode.SetModifier) }
        val content = cachedContent.value as ((Composer, Int) -> Unit)?
        if (content == null) {
            composerImpl.X(-1538103400)
        } else {
            composerImpl.X(-326710903)
            content.invoke(composer, 0)
        }
        // p(false) closes the X group opened just above, and p(true) then pairs with the earlier
        // a0() call, so this order must be kept.
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
