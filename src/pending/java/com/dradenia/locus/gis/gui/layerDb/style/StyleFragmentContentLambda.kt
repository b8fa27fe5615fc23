/*
 * Composes one row of the style list: a column node holding the item's content and an optional
 * divider. content decides from the change flags whether to skip. Otherwise it opens replace
 * groups and a reusable layout node, sets the node's measure policy, locals and key hash, and
 * finds the attribute that the item's condition names. It then hands everything to
 * StyleFragment.styleItemContent and closes the groups in reverse order. Both listeners are read
 * through StyleFragment helpers, so each call reflects their current values.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.invalidApplier
import shared.ComposeTracing
import shared.Dimensions
import shared.Dividers
import androidx.compose.runtime.Applier
import kotlin.jvm.functions.Function3
import shared.Func4
import shared.ItemScope
import kotlin.jvm.internal.Lambda
import shared.LayerStyle
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.layout.MeasurePolicy
import shared.ListIndices
import shared.ListenButtonsClick
import shared.LocalValues
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import shared.Paddings
import shared.StyleAttribute
import shared.StyleItem
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.Pair as ValuePair
import androidx.compose.runtime.Composer as ComposeContext

/**
 * Keeps the row's fragment, style, item, list index and the parent's flags; the index decides
 * whether the row gets a trailing divider.
 */
internal class StyleFragmentContentLambda(
    private val fragment: StyleFragment,
    private val layerStyle: LayerStyle,
    private val styleItem: StyleItem,
    private val index: Int,
    private val parentFlags: Int,
    listener: ListenButtonsClick<out List<StyleAttribute>>,
    itemsListener: ListenButtonsClick<out List<ValuePair<String, StyleItem>>>
) : Lambda<Any?>(4), kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Both listener fields drop their out-projection with an unchecked cast, so the StyleFragment
     * read helpers can take them.
     */
    private val listener: ListenButtonsClick<List<StyleAttribute>> =
        listener as ListenButtonsClick<List<StyleAttribute>>

    private val itemsListener: ListenButtonsClick<List<ValuePair<String, StyleItem>>> =
        itemsListener as ListenButtonsClick<List<ValuePair<String, StyleItem>>>

    override fun invoke(scope: Any?, selected: Any?, composer: Any?, changed: Any?): Any? {
        content(scope as ItemScope, selected as Boolean, composer as ComposeContext, changed as Int)
        return Unit
    }

    fun content(scope: ItemScope, selected: Boolean, composer: ComposeContext, changed: Int) {
        var dirty: Int = changed
        // Only when the caller left the selection bits at zero does the composer compare selected:
        // a change adds 32, no change adds 16.
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(selected)) 32 else 16
        }
        // Skips only if the masked flags equal 144 and the composer is skipping; for example,
        // changed = 128 with selected unchanged gives dirty = 144, so the row is skipped.
        if (dirty and 721 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ComposeTracing.traceEvent()
        composer.startReplaceGroup(-483455358)
        val modifier: Modifier = Modifier
        // Builds a column measure policy with items stacked from the top and aligned to the start.
        val policy: MeasurePolicy = components.composeWith(composer) { columnMeasurePolicy(
            Arrangement.Top,
            Alignment.Start,
        ) }
        composer.startReplaceGroup(-1323940314)
        val keyHash: Int = composer.compoundKeyHash
        val locals: androidx.compose.runtime.CompositionLocalMap = composer.currentCompositionLocalMap
        val factory: () -> ComposeUiNode = ComposeUiNode.Constructor
        val materializer: Function3<SkippableUpdater<ComposeUiNode>, ComposeContext, Int, Unit> = materializerOf(
            modifier
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // Creates a new node while inserting; on recomposition it reuses the node already in the
        // slot table.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater: ComposeContext = composer
        Updater<ComposeUiNode>(updater).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(updater).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // Writes the key hash only on insertion or when the remembered hash differs, so an
        // unchanged hash is not applied again.
        if (updater.inserting
            || updater.rememberedValue() != keyHash
        ) {
            updater.updateRememberedValue(keyHash)
            updater.apply(keyHash, setKeyHash)
        }
        val nodeUpdater: SkippableUpdater<ComposeUiNode> = SkippableUpdater(composer)
        // Applies the modifier to the node before its children are composed.
        materializer.invoke(nodeUpdater, composer, 0)
        composer.startReplaceGroup(2058660585)
        val columnScope: ColumnScope = ColumnScopeInstance
        val iterator: Iterator<StyleAttribute> = StyleFragment.readAttributes(listener).iterator()
        // the only attribute matching the condition, null when none or several match
        var single: StyleAttribute? = null
        var candidate: StyleAttribute? = null
        var found = false
        // The loop stops at the second match before single is assigned, so a duplicate leaves
        // single null; e.g. ids 3, 5, 3 with condition 3 sets candidate once, then breaks.
        while (true) {
            if (!iterator.hasNext()) {
                if (found) {
                    single = candidate
                }
                break
            }
            val element: StyleAttribute = iterator.next()
            if (element.getId() != styleItem.getCondition().getAttributeId()) {
                continue
            }
            if (found) {
                break
            }
            found = true
            candidate = element
        }
        // The flags combine the parent's shifted bits, fixed bits and the stability of LayerStyle
        // with the dirty bits; e.g. parentFlags 16 contributes 1024 and dirty 32 contributes
        // 16384.
        StyleFragment.styleItemContent(
            fragment,
            layerStyle,
            styleItem,
            single,
            index,
            selected,
            composer,
            (parentFlags shl 6 and 7168) or (262720 or LayerStyle.STABILITY) or (dirty shl 9 and 57344)
        )
        composer.startReplaceGroup(309428602)
        // Every row but the last gets a divider; with three items the last index is 2, so rows 0
        // and 1 draw one, padded with a 96-dp value.
        if (index < ListIndices.lastIndex(StyleFragment.readItems(itemsListener))) {
            Dividers.divider(
                Paddings.padding(
                    modifier,
                    Dimensions.dp(96.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                0.0f,
                0L,
                composer,
                6,
                6
            )
        }
        // The ends close the divider group, the column content group, the node, then the two outer
        // groups, mirroring the starts; any other order unbalances the composer's groups.
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        ComposeTracing.traceEvent()
    }
}
