/*
 * Holds two composable bodies behind one function object, picked by variant. Variant 0, built by
 * the first secondary constructor, lays out an attribute row: a title and three small indicator
 * icons placed through constraint references. Variant 1, built by the second constructor, shows
 * content for one target inside a box whose alpha animates between 0 and 1 as a transition moves
 * to or away from that target. Both bodies receive the composer as o1 and the changed flags as o2.
 * Both also store remembered values in a fixed order, so each rememberedValue call must stay
 * paired with the same slot on every recomposition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.layers

import androidx.lifecycle.l1_2
import animation.AnimationSpecification
import animation.AnimationTransition
import animation.TransitionAnimations
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import components.IconComponents
import components.IconSize
import components.IconSource
import components.TextComponents
import components.TextSource
import constraints.ConstrainedModifier
import constraints.ConstraintsScope
import constraints.LayoutScope
import androidx.compose.ui.graphics.graphicsLayer
import graphics.LayerBlock
import androidx.compose.ui.graphics.GraphicsLayerScope as LayerScope
import lambdas.ComposableContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import references.ReferencesHolder
import androidx.compose.runtime.MutableState as MutableValueState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.State as ValueState
import androidx.compose.runtime.snapshots.Snapshot as Snapshots
import specs.SpecSelector
import specs.TargetValueReader
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.ComposerImpl as UiComposerImpl

/**
 * Composable content of the attribute row, selected by [variant].
 */
class LayerComposableLambda private constructor(
    val variant: Int,
    val stateHolder: Any?,
    val config: Any?,
    val key: Any?,
    val payload: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Maps the row arguments onto the generic fields with variant 0: trigger becomes stateHolder,
     * scope becomes config, attribute becomes key and state becomes payload. The invoke body casts
     * these fields back to their types.
     */
    constructor(
        trigger: MutableValueState<*>,
        scope: LayoutScope,
        onClick: () -> Any?,
        attribute: Attribute,
        state: ValueState<*>,
    ) : this(0, trigger, scope, attribute, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val empty = UiComposer.Empty
        when (variant) {
            0 -> {
                val composer = o1 as UiComposer
                val changed = (o2 as Number).toInt()
                val state = payload as ValueState<*>
                val layoutScope = config as LayoutScope
                val attribute = key as Attribute
                // The body can be skipped only when the low two bits of changed equal 2 and the
                // composer is skipping. For example, changed 6 gives 6 and 3 = 2 and may skip,
                // while changed 1 or 0 always runs the body.
                if ((changed and 3) == 2) {
                    val skipper = composer as UiComposerImpl
                    if (skipper.skipping) {
                        skipper.skipToGroupEnd()
                        return Unit
                    }
                }
                (stateHolder as MutableValueState<Any?>).value = Unit
                // reset the scope before the content is built again
                layoutScope.container.elements.clear()
                // Clearing the recorded elements and zeroing helpersHashCode leaves the constraint
                // elements declared below as the only ones the scope holds for this pass.
                layoutScope.helpersHashCode = 0
                val impl = composer as UiComposerImpl
                impl.startReplaceGroup(2092650342)
                // The references holder is cached on the layout scope, so later passes reuse it
                // rather than building a new one. It is created with the scope as its owner.
                var holder = layoutScope.referencesCache
                if (holder == null) {
                    holder = ReferencesHolder(layoutScope, 4)
                    layoutScope.referencesCache = holder
                }
                val refsScope = holder.owner as LayoutScope
                // References are created in a fixed order: title, custom, status, required. The
                // constraint block of each indicator below takes the previous reference, which
                // chains the indicators one after another.
                val titleRef = refsScope.createRef()
                val customRef = refsScope.createRef()
                val statusRef = refsScope.createRef()
                val requiredRef = refsScope.createRef()

                // title
                val title = TextSource(attribute.label, 0)
                // The title constraint block depends on no input, so it is remembered once and
                // then reused from this slot.
                var titleBlock = impl.rememberedValue()
                if (titleBlock === empty) {
                    titleBlock = TitleConstraints
                    impl.updateRememberedValue(titleBlock)
                }
                val titleConstraints = titleBlock as (ConstraintsScope) -> Unit
                TextComponents.text(
                    title, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null,
                    ConstrainedModifier(titleRef, titleConstraints), impl,
                    8, 3120, 251902
                )

                // custom indicator
                val customIcon = IconSource(R.drawable.ic_map_download_country, IndicatorTints.custom, 4)
                // The custom indicator's constraints are rebuilt when titleRef, the attribute
                // instance or state changes. The bitwise or evaluates all three changed checks, so
                // each check records its value in the composer even when an earlier one is already
                // true.
                val customChanged = impl.changed(titleRef) or impl.changedInstance(attribute) or impl.changed(state)
                var customBlock = impl.rememberedValue()
                if (customChanged || customBlock === empty) {
                    customBlock = l1_2(titleRef, attribute, state, 1)
                    impl.updateRememberedValue(customBlock)
                }
                val customConstraints = customBlock as (ConstraintsScope) -> Unit
                val customModifier = ConstrainedModifier(customRef, customConstraints)
                val size = IconSize.SMALL
                IconComponents.icon(customIcon, size, null, null, customModifier, impl, 48, 12)

                // status indicator
                val statusIcon = IconSource(attribute.status.iconRes, IndicatorTints.status, 4)
                // Status constraints are keyed on customRef and the attribute. The status icon
                // itself comes from attribute.status.iconRes, so its drawable follows the
                // attribute's current status.
                val statusChanged = impl.changed(customRef) or impl.changedInstance(attribute)
                var statusBlock = impl.rememberedValue()
                if (statusChanged || statusBlock === empty) {
                    statusBlock = IndicatorConstraints(customRef, attribute, 0)
                    impl.updateRememberedValue(statusBlock)
                }
                val statusConstraints = statusBlock as (ConstraintsScope) -> Unit
                IconComponents.icon(
                    statusIcon, size, null, null,
                    ConstrainedModifier(statusRef, statusConstraints), impl, 48, 12
                )

                // required indicator
                val requiredIcon = IconSource(R.drawable.ic_required, IndicatorTints.required, 4)
                val requiredChanged = impl.changed(statusRef) or impl.changedInstance(attribute)
                var requiredBlock = impl.rememberedValue()
                if (requiredChanged || requiredBlock === empty) {
                    // This uses the same constraints class as the status indicator, with the last
                    // argument set to 1 instead of 0, and is anchored on statusRef.
                    requiredBlock = IndicatorConstraints(statusRef, attribute, 1)
                    impl.updateRememberedValue(requiredBlock)
                }
                val requiredConstraints = requiredBlock as (ConstraintsScope) -> Unit
                IconComponents.icon(
                    requiredIcon, size, null, null,
                    ConstrainedModifier(requiredRef, requiredConstraints), impl, 48, 12
                )
                // Closes the replace group that was opened before the references were created;
                // every start needs this matching end before returning.
                impl.endReplaceGroup()
                return Unit
            }

            else -> {
                val composer = o1 as UiComposer
                val changed = (o2 as Number).toInt()
                val noChanges = 0
                // shouldRun is true when the low two bits of changed differ from 2. The body is
                // skipped only when they equal 2 and the composer is skipping; for example,
                // changed 2 with a skipping composer goes to skipToGroupEnd.
                val shouldRun = (changed and 3) != 2
                val flags = changed and 1
                val impl = composer as UiComposerImpl
                if (shouldRun || !impl.skipping) {
                    val transition = stateHolder as AnimationTransition
                    val specSelector = SpecSelector(config as AnimationSpecification, 1)
                    val converter = TransitionAnimations.floatConverter
                    // When the transition is not seeking, the starting state is read once and
                    // remembered until the transition instance changes. While seeking, it is read
                    // directly on every composition.
                    val seeking = transition.isSeeking()
                    val transitionState = transition.transitionState
                    var current: Any?
                    if (!seeking) {
                        impl.startReplaceGroup(1666573488)
                        val transitionChanged = impl.changed(transition)
                        current = impl.rememberedValue()
                        if (transitionChanged || current === empty) {
                            // read the current state without observing it
                            val snapshot = Snapshots.currentThreadSnapshot
                            val readObserver = if (snapshot != null) {
                                snapshot.readObserver
                            } else {
                                null
                            }
                            val previous = Snapshots.makeCurrentNonObservable(snapshot)
                            try {
                                current = transitionState.currentState
                            } finally {
                                Snapshots.restoreNonObservable(snapshot, previous, readObserver)
                            }
                            impl.updateRememberedValue(current)
                        }
                        impl.endReplaceGroup()
                    } else {
                        impl.startReplaceGroup(1666827533)
                        impl.endReplaceGroup()
                        current = transitionState.currentState
                    }
                    impl.startReplaceGroup(1378811975)
                    // The starting alpha is 1 only when this box's key equals the transition's
                    // current state; otherwise it is 0.
                    val isCurrent = current == key
                    val hidden = 0.0f
                    val initialAlpha = if (isCurrent) 1.0f else 0.0f
                    impl.endReplaceGroup()
                    val initialValue: Float = initialAlpha
                    val targetChanged = impl.changed(transition)
                    var targetState = impl.rememberedValue()
                    if (targetChanged || targetState === empty) {
                        // The target holder is remembered per transition instance and built from
                        // TargetValueReader with argument 0. Its value is compared with key to
                        // pick the target alpha.
                        targetState = androidx.compose.runtime.d_2.d(TargetValueReader(transition, 0))
                        impl.updateRememberedValue(targetState)
                    }
                    val target = (targetState as ValueState<*>).value
                    impl.startReplaceGroup(1378811975)
                    // Example: with key A and a transition moving from A to B, this box gets
                    // initial alpha 1 and target alpha 0, so it fades out. The box keyed B goes
                    // from 0 to 1.
                    val targetAlpha = if (target == key) 1.0f else hidden
                    impl.endReplaceGroup()
                    val targetValue: Float = targetAlpha
                    val segmentChanged = impl.changed(transition)
                    var segmentState = impl.rememberedValue()
                    if (segmentChanged || segmentState === empty) {
                        // A second remembered holder, built with argument 1, supplies the value
                        // that specSelector turns into the animation specification.
                        segmentState = androidx.compose.runtime.d_2.d(TargetValueReader(transition, 1))
                        impl.updateRememberedValue(segmentState)
                    }
                    // The float animation runs from initialValue to targetValue on this
                    // transition, using the selected spec and floatConverter.
                    val animation = TransitionAnimations.createAnimation(
                        transition, initialValue, targetValue,
                        specSelector.select((segmentState as ValueState<*>).value, impl, noChanges) as AnimationSpecification,
                        converter, impl, 0
                    )
                    val animationChanged = impl.changed(animation)
                    var layerBlock = impl.rememberedValue()
                    if (animationChanged || layerBlock === empty) {
                        // The graphics layer block is rebuilt only when the animation object
                        // changes, and it receives that animation.
                        layerBlock = LayerBlock(animation, 25)
                        impl.updateRememberedValue(layerBlock)
                    }
                    val block = layerBlock as (LayerScope) -> Unit
                    val modifier = Modifier.graphicsLayer(block)
                    val content = payload as ComposableContent
                    // The content is placed in a box layout node aligned to the top start. The
                    // node's measure policy, composition locals, key hash and modifier are set on
                    // it below.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val materialized = impl.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    impl.startReusableNode()
                    // A new node is created while inserting; on recomposition the existing node is
                    // reused.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater<ComposeUiNode>(impl).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(impl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(impl).set(hash, ComposeUiNode.SetCompositeKeyHash)
                    NodeUpdater.reconcile(impl, NodeSetters.onReuse)
                    Updater<ComposeUiNode>(impl).set(materialized, ComposeUiNode.SetModifier)
                    // The content is called with key, so it receives this box's target, and
                    // noChanges passes 0 as its changed flags.
                    content.invoke(key, impl, noChanges)
                    impl.endNode()
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Maps the transition, spec, target and content onto stateHolder, config, key and payload with
     * variant 1.
     */
    constructor(
        transition: AnimationTransition,
        spec: AnimationSpecification,
        target: Any?,
        content: ComposableContent,
    ) : this(1, transition, spec, target, content)
}
