/*
 * Measures the children of a constraint layout. It turns the incoming constraints into root
 * dimensions, rebuilds the constraint widgets from the constraint set only when the set or the
 * children's parent data changed, solves the layout and reports the root size. The map given to
 * measurer.placeables before solving is the same one handed to PlacementTask, so whatever the
 * solve records there is what placement uses. Reading the two state values ties this pass to them,
 * so a change in either leads to another measure.
 */
package app.layers

import constraints.InlineConstraintSet
import constraints.LayoutMeasurer
import constraints.LayoutParentData
import constraints.ApplyConstraintsTask
import geometry.SizePacking
import helpers.GuidelineReference
import layout.MeasurableChild
import layout.MeasuringPolicy
import layout.MeasuringResult
import layout.MeasuringScope
import layoutstate.HelperStateReference
import layoutstate.SizeDimension
import mapping.MeasurableMapper
import placement.PlacementTask
import androidx.compose.runtime.MutableState as MutableValueState
import solver.SolverSettings
import units.ConstraintValues
import units.LayoutDirectionType

/**
 * Measure policy of the constraint based layout of the attribute row.
 */
class LayerMeasurePolicy(
    val remeasureRequester: MutableValueState<*>,
    val measurer: LayoutMeasurer,
    val constraintSet: InlineConstraintSet,
    val contentTracker: MutableValueState<*>,
) : MeasuringPolicy {

    override fun measure(
        scope: MeasuringScope,
        measurables: List<MeasurableChild>,
        constraints: Long,
    ): MeasuringResult {
        val map = LinkedHashMap<MeasurableChild, Any>()
        // The value is read only for its side effect: reading it inside measure subscribes this
        // pass to the state.
        remeasureRequester.value
        val layoutDirection = scope.layoutDirection
        val root = measurer.root
        val state = measurer.state
        measurer.placeables = map
        val size: Long
        if (measurables.isEmpty()) {
            // With no children, the result is the smallest size the constraints allow.
            size = SizePacking.pack(ConstraintValues.getMinWidth(constraints), ConstraintValues.getMinHeight(constraints))
        } else {
            val wrap = SizePacking.let { SizeDimension.WRAP }
            val width: SizeDimension
            // Fixed constraints give a fixed root dimension equal to the max. Otherwise the root
            // wraps its content, with the min width as a lower bound when it is not negative.
            // Height follows the same rule below.
            if (ConstraintValues.hasFixedWidth(constraints)) {
                width = SizeDimension.createFixed(ConstraintValues.getMaxWidth(constraints))
            } else {
                width = SizeDimension(wrap)
                val minWidth = ConstraintValues.getMinWidth(constraints)
                if (minWidth >= 0) {
                    width.min = minWidth
                }
            }
            val rootReference = state.rootReference
            val helpers = state.helperReferences
            val references = state.references
            rootReference.horizontalDimension = width
            val height: SizeDimension
            if (ConstraintValues.hasFixedHeight(constraints)) {
                height = SizeDimension.createFixed(ConstraintValues.getMaxHeight(constraints))
            } else {
                height = SizeDimension(wrap)
                val minHeight = ConstraintValues.getMinHeight(constraints)
                if (minHeight >= 0) {
                    height.min = minHeight
                }
            }
            rootReference.verticalDimension = height
            rootReference.horizontalDimension.apply(root, 0)
            rootReference.verticalDimension.apply(root, 1)
            state.rootIncomingConstraints = constraints
            state.isLtr = !(layoutDirection == LayoutDirectionType.Rtl)
            // The per-pass caches are cleared before solving. placeables is the new map set above,
            // so clearing it leaves it empty for this pass.
            measurer.placeables.clear()
            measurer.lastMeasures.clear()
            measurer.frameCache.clear()
            val knownParentData = constraintSet.knownParentData
            run rebuild@{
                // nothing changed since the last pass, only map the children again
                if (!constraintSet.dirty && measurables.size == knownParentData.size) {
                    val count = measurables.size
                    var index = 0
                    while (true) {
                        if (index >= count) {
                            MeasurableMapper.map(state, measurables)
                            return@rebuild
                        }
                        val parentData = measurables[index].parentData
                        if (parentData as? LayoutParentData != knownParentData[index]) {
                            break
                        }
                        index++
                    }
                }
                // Full rebuild: every widget is reset and all references are dropped except the
                // root, which is put back under key 0.
                for (key in references.keys) {
                    references[key]!!.constraintWidget.reset()
                }
                references.clear()
                references[0] = rootReference
                helpers.clear()
                state.tags.clear()
                state.baselineNeeded.clear()
                state.baselineNeededDirty = true
                constraintSet.knownParentData.clear()
                val observer = constraintSet.observer
                val onCommit = constraintSet.onCommit
                val task = ApplyConstraintsTask(measurables, constraintSet, state, 0)
                // The constraint set is applied while reads are observed, with onCommit as the
                // callback. The set is then marked clean so the next pass can take the fast path.
                observer.observeReads(Unit, onCommit, task)
                constraintSet.dirty = false
                MeasurableMapper.map(state, measurables)
                // Root children are cleared and its dimensions applied again before the widgets
                // are added back.
                root.children.clear()
                rootReference.horizontalDimension.apply(root, 0)
                rootReference.verticalDimension.apply(root, 1)
                // Helper widgets are attached to their references first. This covers helpers in
                // the helpers map and references whose facade is a helper, and a reference is
                // created with state.constraints when none exists.
                for (key in helpers.keys) {
                    val helperWidget = helpers[key]!!.helperWidget
                    if (helperWidget != null) {
                        val reference = references[key] ?: state.constraints(key)
                        reference.constraintWidget = helperWidget
                    }
                }
                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference && reference.facade is HelperStateReference) {
                        val helperWidget = (reference.facade as HelperStateReference).helperWidget
                        if (helperWidget != null) {
                            val target = references[key] ?: state.constraints(key)
                            target.constraintWidget = helperWidget
                        }
                    }
                }
                // Every non-root widget is detached from any old parent and added under root, with
                // guidelines applied first. The root reference's widget becomes root itself.
                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference) {
                        val widget = reference.constraintWidget
                        widget.debugName = reference.key.toString()
                        widget.parent = null
                        if (reference.facade is GuidelineReference) {
                            reference.apply()
                        }
                        root.add(widget)
                        continue
                    }
                    reference.constraintWidget = root
                }
                // Each helper collects the widgets of the references it lists before it is
                // applied.
                for (key in helpers.keys) {
                    val helper = helpers[key]!!
                    if (helper.helperWidget != null) {
                        for (referenceKey in helper.references) {
                            val reference = references[referenceKey]
                            helper.helperWidget.add(reference!!.constraintWidget)
                        }
                        helper.apply()
                        continue
                    }
                    helper.apply()
                }
                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference && reference.facade is HelperStateReference) {
                        val helper = reference.facade as HelperStateReference
                        val helperWidget = helper.helperWidget
                        if (helperWidget != null) {
                            for (referenceKey in helper.references) {
                                val target = references[referenceKey]
                                if (target != null) {
                                    helperWidget.add(target.constraintWidget)
                                    continue
                                }
                                if (referenceKey is layoutstate.StateReference) {
                                    helperWidget.add(referenceKey.constraintWidget)
                                    continue
                                }
                                println("couldn't find reference for $referenceKey")
                            }
                            reference.apply()
                        }
                    }
                }
                // Finally each reference applies its constraints to its widget, and the widget's
                // stringId is set from the key.
                for (key in references.keys) {
                    val reference = references[key]!!
                    reference.apply()
                    val widget = reference.constraintWidget
                    if (widget != null && key != null) {
                        widget.stringId = key.toString()
                    }
                }
            }
            // The root is measured against the max width and height. The solver's result, read
            // back from root.width and root.height, becomes the reported size.
            root.width = ConstraintValues.getMaxWidth(constraints)
            root.height = ConstraintValues.getMaxHeight(constraints)
            root.hierarchyMeasure.updateHierarchy(root)
            root.optimizationLevel = 257
            SolverSettings.useDependencyOrdering = root.optimizeFor(512)
            val container = measurer.root
            container.measure(container.optimizationLevel, 0, 0, 0, 0, 0, 0)
            size = SizePacking.pack(root.width, root.height)
        }
        // Read for the same reason as remeasureRequester, after solving.
        contentTracker.value
        val placement = PlacementTask(measurer, measurables, map, 3)
        // The size is unpacked with width in the upper 32 bits and height in the lower 32. For
        // example, a root of 200 by 48 is 200 shl 32 or 48, which unpacks to 200 and 48.
        return scope.layout((size shr 32).toInt(), (size and 0xffffffffL).toInt(), emptyMap(), placement)
    }
}
