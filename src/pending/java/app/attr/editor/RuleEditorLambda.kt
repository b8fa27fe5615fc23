package app.attr.editor

import app.dialog.BaseComposeFragment
import collections.ListUtils
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import compose.ComposeUpdates
import compose.StateValue
import compose.UiComposer
import compose.UiComposerImpl
import core.ValuePair
import app.request.VoidValue
import app.ui.Dimensions
import foundation.Backgrounds
import functions.Lambda4
import graphics.OutlineShapes
import input.FocusTarget
import layout.Columns
import layout.Layouts
import modifiers.Alignments
import modifiers.ModifierCompanion
import modifiers.ModifierMaterializer
import node.NodeUpdaters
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
     * 0 selects the enumeration branch of call and 1 the rule branch. Only the constructors set
     * it.
     */
    @JvmField
    val kind: Int
    @JvmField
    val index: Int
    @JvmField
    val item: Any?
    @JvmField
    val screen: BaseComposeFragment
    /**
     * Holds the FocusTarget for kind 0 and the rules list for kind 1. The two branches of call
     * cast it to those types, so they must not be swapped.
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
     * Arguments are the drag scope, the dragging flag, the composer and the caller's change bits.
     * Any kind other than 0 takes the rule branch.
     */
    override fun call(scopeArg: Any?, draggingArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val scope = scopeArg as DragItemScope
                val dragging = draggingArg as Boolean
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                // Bits 0x6 describe the scope. When they are zero the composer is asked, and the
                // result adds 4 for changed or 2 for same.
                if ((changed and 6) == 0) {
                    flags = (if ((composer as UiComposerImpl).changedObject(scope)) 4 else 2) or changed
                } else {
                    flags = changed
                }
                // Bits 0x30 do the same for dragging: 32 for changed, 16 for same. For example,
                // changed = 0 with a new scope and an unchanged flag gives 4 or 16 = 20.
                if ((changed and 0x30) == 0) {
                    flags = flags or (if ((composer as UiComposerImpl).changedBoolean(dragging)) 32 else 16)
                }
                val impl = composer as UiComposerImpl
                // The body is skipped only when bit 0 is clear and the masked bits equal 146
                // (0x80, 0x10 and 0x2). With 20 the masked value is 0x10, so the body runs.
                if (impl.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                    // Keeps the scope bits in 0xe and moves the dragging bits from 0x70 to 0x1c00.
                    // The value passed to enumerationItem shifts them back to 0x70, its second
                    // parameter slot.
                    val packed = (flags and 0xe) or ((flags shl 6) and 0x1c00)
                    val pair = item as ValuePair
                    impl.startGroup(1500926253)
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
                    impl.end(false)
                } else {
                    // Nothing changed, so the previous output of this group is kept.
                    impl.skipToGroupEnd()
                }
                return VoidValue
            }

            else -> {
                val scope = scopeArg as DragItemScope
                val dragging = draggingArg as Boolean
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                if ((changed and 6) == 0) {
                    flags = changed or (if ((composer as UiComposerImpl).changedObject(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if ((composer as UiComposerImpl).changedBoolean(dragging)) 32 else 16)
                }
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                    impl.startGroup(-1683581842)
                    // Only the theme lookup sits in this group. The surface colour backs the whole
                    // item.
                    val background = (impl.consume(ThemeLocals.COLORS) as Colors).surface
                    impl.end(false)
                    val shape = OutlineShapes.RECTANGLE
                    val companion = ModifierCompanion
                    val modifier = Backgrounds.background(companion, background, shape)

                    // column layout node
                    val measurePolicy = Columns.measurePolicy(Layouts.VERTICAL_TOP, Alignments.START, impl, 0)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(modifier, impl)
                    val factory = NodeUpdaters.CONSTRUCTOR
                    impl.startReusableNode()
                    // A node is created on first composition. On recomposition the existing one is
                    // reused.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeUpdates.update(NodeUpdaters.SET_MEASURE_POLICY, measurePolicy, impl)
                    ComposeUpdates.update(NodeUpdaters.SET_LOCALS, localMap, impl)
                    ComposeUpdates.update(NodeUpdaters.SET_KEY_HASH, keyHash, impl)
                    ComposeUpdates.applyUpdate(impl, NodeUpdaters.APPLY_KEY_HASH)
                    ComposeUpdates.update(NodeUpdaters.SET_MODIFIER, materialized, impl)

                    // Same packing as the enumeration branch. ruleItem gets the dragging bits
                    // shifted from 0x1c00 to 0xe000, the slot of its fifth parameter.
                    val packed = (flags and 0xe) or ((flags shl 6) and 0x1c00)
                    val pair = item as ValuePair
                    impl.startGroup(-2018120660)
                    val rule = pair.second as Rule
                    val fragment = screen as StyleRulesFragment

                    // the only attribute the rule's condition refers to, null if none or more match
                    var matched = false
                    var attribute: Attribute? = null
                    // Here listState must hold Attribute items, because any other element fails
                    // the cast.
                    for (candidate in listState.value as List<*>) {
                        if ((candidate as Attribute).id != rule.condition.attributeId) {
                            continue
                        }
                        // A second match ends the search with no attribute.
                        if (matched) {
                            attribute = null
                            break
                        }
                        attribute = candidate
                        matched = true
                    }
                    // The divider check compares this position against the size of the rules list
                    // in extra, not listState. With an empty list every position takes the spacer
                    // branch.
                    val position = index
                    fragment.ruleItem(
                        scope,
                        rule,
                        attribute,
                        position,
                        dragging,
                        impl,
                        (packed and 0xe) or ((packed shl 3) and 0xe000)
                    )
                    impl.end(false)

                    // divider between items, space after the last one
                    if (position < (extra as List<*>).size - 1) {
                        impl.startGroup(-904745017)
                        Composables.divider(Layouts.padding(companion, 72.0f, 0.0f, 16.0f, 0.0f, 10), impl, 0, 0)
                        impl.end(false)
                    } else {
                        impl.startGroup(-904575354)
                        Composables.verticalSpace(Dimensions, impl)
                        impl.end(false)
                    }
                    // Closes the reusable column node started above.
                    impl.end(true)
                    return VoidValue
                }
                impl.skipToGroupEnd()
                return VoidValue
            }
        }
    }
}
