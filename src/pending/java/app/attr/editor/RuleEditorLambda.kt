/*
 * Draws one row of a reorderable list through the Compose composer, as either an enumeration value
 * or a style rule, chosen by which constructor was used. call works out change flags for the drag
 * scope and dragging arguments and skips the whole row when nothing changed and the composer is
 * skipping. Otherwise an enumeration row goes straight to EnumerationListFragment.enumerationItem.
 * A rule row wraps StyleRulesFragment.ruleItem in a column node with the theme surface background,
 * followed by a divider or a trailing space. listState is read again on every call, so the row
 * reflects the list's current contents.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.attr.editor

import app.dialog.BaseComposeFragment
import collections.ListUtils
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import androidx.compose.runtime.Updater
import compose.StateValue
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.ComposerImpl as UiComposerImpl
import core.ValuePair
import app.request.VoidValue
import app.ui.Dimensions
import androidx.compose.foundation.background
import functions.Lambda4
import androidx.compose.ui.graphics.RectangleShape
import input.FocusTarget
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import reorder.DragItemScope
import app.layers2.StyleRulesFragment
import theme.Colors
import theme.ThemeLocals
import app.ui7.Composables

/**
 * Content of a single item in a reorderable list: an enumeration value (kind 0)
 * or a style rule (kind 1).
 */
class RuleEditorLambda : Lambda4 {
    /**
     * Set to 0 by the enumeration constructor and 1 by the rule constructor; call treats any value
     * other than 0 as a rule row.
     */
    @JvmField
    val kind: Int
    /**
     * Position of the item in the list, compared with the last index (kind 0) or with the rules
     * count (kind 1).
     */
    @JvmField
    val index: Int
    /**
     * Must be a ValuePair: kind 0 expects a String name and a nullable Enumeration, kind 1 expects
     * a Rule as its second value.
     */
    @JvmField
    val item: Any?
    @JvmField
    val screen: BaseComposeFragment
    /**
     * Holds a nullable FocusTarget for kind 0 and the rules list for kind 1, so its cast depends
     * on kind. listState holds the item list for kind 0 and the Attribute list for kind 1.
     */
    @JvmField
    val extra: Any?
    @JvmField
    val listState: StateValue

    constructor(
        index: Int,
        item: Any?,
        screen: EnumerationListFragment,
        focusTarget: FocusTarget?,
        listState: StateValue
    ) {
        kind = 0
        this.index = index
        this.item = item
        this.screen = screen
        extra = focusTarget
        this.listState = listState
    }

    /**
     * Note the parameter order differs from the other constructor: listState comes before the
     * rules list.
     */
    constructor(
        index: Int,
        item: Any?,
        screen: StyleRulesFragment,
        listState: StateValue,
        rules: List<*>
    ) {
        kind = 1
        this.index = index
        this.item = item
        this.screen = screen
        this.listState = listState
        extra = rules
    }

    /**
     * Arguments are the drag scope, the dragging flag, the composer and the caller's changed bits;
     * the result is always VoidValue.
     */
    override fun call(scopeArg: Any?, draggingArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val scope = scopeArg as DragItemScope
                val dragging = draggingArg as Boolean
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                // When the caller left the scope bits at 0, they become 4 if the composer sees a
                // new scope and 2 if not; the dragging bits become 32 or 16 in the same way.
                if ((changed and 6) == 0) {
                    flags = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(dragging)) 32 else 16)
                }
                val impl = composer as UiComposerImpl
                // The row is skipped only when the masked flags equal 146 (2 + 16 + 128) and the
                // composer is skipping, e.g. flags 18 alone never skip.
                if ((flags and 0x93) != 146 || !impl.skipping) {
                    // Example: flags 36 give packed 4 + 2048 = 2052. The argument below unpacks
                    // that back to 36, with the dragging bits in the slot of the second parameter.
                    val packed = (flags and 0xe) or ((flags shl 6) and 0x1c00)
                    val pair = item as ValuePair
                    // Example: in a list of four values only index 3 gets the focus target.
                    impl.startReplaceableGroup(1500926253)
                    val name = pair.first as String
                    val enumeration = pair.second as Enumeration?
                    val fragment = screen as EnumerationListFragment
                    val focusTarget = extra as FocusTarget?
                    val lastIndex = ListUtils.lastIndex(listState.value as List<*>)
                    // only the last item receives the focus target
                    fragment.enumerationItem(
                        scope,
                        dragging,
                        name,
                        enumeration,
                        if (index == lastIndex) focusTarget else null,
                        impl,
                        (packed and 0xe) or ((packed shr 6) and 0x70)
                    )
                    impl.endReplaceableGroup()
                } else {
                    impl.skipToGroupEnd()
                }
                return VoidValue
            }

            else -> {
                // The change flags are computed the same way as for kind 0.
                val scope = scopeArg as DragItemScope
                val dragging = draggingArg as Boolean
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(dragging)) 32 else 16)
                }
                val impl = composer as UiComposerImpl
                if ((flags and 0x93) != 146 || !impl.skipping) {
                    // The theme's surface color is read in its own group and used as the row
                    // background.
                    impl.startReplaceableGroup(-1683581842)
                    val background = (impl.consume(ThemeLocals.COLORS) as Colors).surface
                    impl.endReplaceableGroup()
                    val shape = RectangleShape
                    val companion = Modifier
                    val modifier = companion.background(background, shape)

                    // column layout node
                    val measurePolicy = components.composeWith(impl) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    // Key hash, local map and materialized modifier are gathered before the node
                    // starts, then written into it by the updaters below.
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = impl.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused. Either way it stays open until endNode below.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater<ComposeUiNode>(impl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(impl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(impl).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    ComposeUpdates.applyUpdate(impl, NodeUpdaters.APPLY_KEY_HASH)
                    Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)

                    val packed = (flags and 0xe) or ((flags shl 6) and 0x1c00)
                    val pair = item as ValuePair
                    impl.startReplaceableGroup(-2018120660)
                    val rule = pair.second as Rule
                    val fragment = screen as StyleRulesFragment

                    // the only attribute the rule's condition refers to, null if none or more match
                    var matched = false
                    // Example: attributes with ids 3, 5, 3 and a condition on id 3 give the first
                    // match, then null once the second match is found.
                    var attribute: Attribute? = null
                    for (candidate in listState.value as List<*>) {
                        if ((candidate as Attribute).id != rule.condition.attributeId) {
                            continue
                        }
                        if (matched) {
                            attribute = null
                            break
                        }
                        attribute = candidate
                        matched = true
                    }
                    val position = index
                    // Example: packed 2052 becomes 4 + 16384 = 16388, which puts the dragging bits
                    // in the slot of ruleItem's fifth parameter.
                    fragment.ruleItem(
                        scope,
                        rule,
                        attribute,
                        position,
                        dragging,
                        impl,
                        (packed and 0xe) or ((packed shl 3) and 0xe000)
                    )
                    impl.endReplaceableGroup()

                    // divider between items, space after the last one
                    if (position < (extra as List<*>).size - 1) {
                        // Example: with three rules, rows 0 and 1 get an indented divider and row
                        // 2 gets the vertical space.
                        impl.startReplaceableGroup(-904745017)
                        Composables.divider(companion.padding(start = 72.dp, end = 16.dp), impl, 0, 0)
                        impl.endReplaceableGroup()
                    } else {
                        impl.startReplaceableGroup(-904575354)
                        Composables.verticalSpace(Dimensions, impl)
                        impl.endReplaceableGroup()
                    }
                    // Closing the node here makes the rule, its divider or its space children of
                    // the column. The skipping path never opens this node.
                    impl.endNode()
                    return VoidValue
                }
                impl.skipToGroupEnd()
                return VoidValue
            }
        }
    }
}
