/*
 * Renders an animated slot's content inside one centred box layout node, choosing between the
 * primary lambda, the fallback lambda wrapped with a tint, or nothing. invoke first picks the
 * content under a branch-specific replace group. It then keeps the last non-null choice in
 * remembered state. Finally it emits the node and composes whatever that state holds. Remembered
 * slots are positional: the content state is read first and the key hash second, so reordering
 * these steps would pair each read with the wrong stored value on recomposition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

class SlotLayoutContent(
    val primaryContent: ((Composer, Int) -> Unit)?,
    val fallbackContent: ((Composer, Int) -> Unit)?,
    val iconTint: Long,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override operator fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val composerImpl = composer as Composer
        val contentToShow: ((Composer, Int) -> Unit)?
        if (primaryContent != null) {
            // Each branch opens a replace group with its own key, so switching between primary,
            // fallback and none makes the slot table replace the old branch's groups instead of
            // reusing them.
            composerImpl.startReplaceGroup(-1473203984)
            composerImpl.endReplaceGroup()
            contentToShow = primaryContent
        } else if (fallbackContent != null) {
            composerImpl.startReplaceGroup(1575390813)
            // The fallback is wrapped in TintedSlotContent with iconTint and turned into a
            // composable lambda keyed inside the fallback group, so it is built only on this path.
            contentToShow = composableLambda(composerImpl, -237350650, true, TintedSlotContent(iconTint, fallbackContent)) as (Composer, Int) -> Unit
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(1575618259)
            composerImpl.endReplaceGroup()
            contentToShow = null
        }

        // keeps the last non-null content so it stays shown once the source becomes null
        var cached = composerImpl.rememberedValue()
        if (cached === Composer.Empty) {
            cached = mutableStateOf(contentToShow)
            composerImpl.updateRememberedValue(cached)
        }
        val cachedContent = cached as MutableState<Any?>
        // If nothing has been shown yet, the state starts as null and the empty group below is
        // used.
        if (contentToShow != null) {
            cachedContent.value = contentToShow
        }

        // Centre alignment, with the minimum-constraint propagation flag off, places the child in
        // the middle of the box.
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val compositeKeyHash = composer.compoundKeyHash
        val locals = composerImpl.currentCompositionLocalMap
        val modifier = composer.materialize(Modifier)
        val factory = ComposeUiNode.Constructor
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // This read returns the slot after the content state, and the hash is written only when
        // the node is new or the stored hash differs.
        if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
            composerImpl.updateRememberedValue(compositeKeyHash)
            composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
        val content = cachedContent.value as ((Composer, Int) -> Unit)?
        if (content == null) {
            composerImpl.startReplaceGroup(-1538103400)
        } else {
            composerImpl.startReplaceGroup(-326710903)
            content.invoke(composer, 0)
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
    }
}
