/*
 * Gathers many small flow collectors into one FlowCollector class whose emit behaviour is chosen
 * by caseIndex. firstArg and secondArg hold the collaborators for that case and are cast on every
 * emit, so a mismatched pair fails with ClassCastException there. Several cases keep state across
 * emits in a list, counter or ref passed in. Those cases rely on receiving matching start and end
 * interactions. Other cases map, filter or forward values to a downstream collector, or hand
 * events to paging, window-layout or work-constraint objects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.dispatch

import android.os.Build
import android.util.Log
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.core.ServiceLocator
import app.enumeration.EmptyLambda
import app.enumeration.EnumerationsSelectionViewModel
import app.enumeration.LambdaBase
import app.enumeration.Search
import app.export6.ExportFormat
import app.export6.ExportFormatCategory
import app.export6.ExportViewModel
import app.interaction.InteractionStateHolder
import app.material.ButtonHolder
import app.material.ViewOwner
import app.node.NodeUtils
import app.paging.LoadEvent
import app.paging.PageEvent
import app.paging.PageReceiver
import app.paging.PageSource
import app.paging.SnapshotLoader
import app.paging.presenter.PagingPresenter
import app.panel.ComposePanel
import app.project.ProjectItemHelper
import app.ripple.RippleAnimations
import app.ripple.RippleNode
import app.statelayer.StateLayer
import com.dradenia.locus.gis.data.Enumeration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Objects
import kotlin.jvm.internal.Ref

/**
 * caseIndex 0 to 15 pick their own branch; any other value falls into the paging branch at the
 * end.
 */
class SuspendDispatcher(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : FlowCollector<Any?> {

    // starts the sharing once, when the first subscriber appears
    suspend fun startIfFirst(count: Int) {
        // Counts of zero or below are ignored, and the shared flag limits START to one emission:
        // counts 1, 2, 0, 1 give a single START.
        if (count > 0) {
            val started = firstArg as Ref.BooleanRef
            if (!started.element) {
                // The flag is set before the suspending emit, so if that emit throws, START is not
                // retried.
                started.element = true
                (secondArg as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val newValue = value as Offset
                val e = firstArg as Animatable<Offset, *>
                // Only a change in y, with both offsets specified, animates; e.g. (0,10) to (5,10)
                // snaps, while (0,10) to (0,20) animates in a launched coroutine without emit
                // waiting.
                if (e.value.isSpecified && newValue.isSpecified && e.value.y != newValue.y) {
                    (secondArg as CoroutineScope).launch {
                        e.animateTo(newValue)
                    }
                } else {
                    e.snapTo(newValue)
                }
            }

            1 -> {
                val x0 = value as Interaction
                val e = firstArg as RippleNode
                if (x0 is PressInteraction) {
                    // Presses arriving before the node has a valid size are queued in
                    // pendingInteractions instead of being handled.
                    if (e.hasValidSize) {
                        e.handlePressInteraction(x0)
                    } else {
                        e.pendingInteractions.add(x0)
                    }
                } else {
                    val cx = secondArg as CoroutineScope
                    // The state layer is created once, on the first non-press interaction, stored
                    // on the node and triggers a redraw.
                    val localState: StateLayer = e.stateLayer ?: StateLayer().apply {
                        bounded = e.bounded
                        rippleAlpha = e.rippleAlpha
                        animatedAlpha = Animatable(0f)
                        interactions = ArrayList<Interaction>()
                    }.also {
                        NodeUtils.invalidateDraw(e)
                        e.stateLayer = it
                    }
                    val digit = localState.interactions as MutableList<Interaction>
                    when (x0) {
                        is HoverInteraction.Enter -> digit.add(x0)
                        is HoverInteraction.Exit -> digit.remove(x0.enter)
                        is FocusInteraction.Focus -> digit.add(x0)
                        is FocusInteraction.Unfocus -> digit.remove(x0.focus)
                        is DragInteraction.Start -> digit.add(x0)
                        is DragInteraction.Stop -> digit.remove(x0.start)
                        is DragInteraction.Cancel -> digit.remove(x0.start)
                        else -> return
                    }
                    // Only hover, focus and drag reach this point; other types return above. The
                    // most recent one still open decides the layer.
                    val newInteraction = digit.lastOrNull()
                    if (localState.currentInteraction != newInteraction) {
                        if (newInteraction != null) {
                            // add
                            localState.rippleAlpha.invoke()
                            // Hover enter then drag start gives 0.16; after drag stop the hover
                            // remains last, giving 0.08.
                            val asFloat = when (newInteraction) {
                                is HoverInteraction.Enter -> 0.08f
                                is FocusInteraction.Focus -> 0.1f
                                is DragInteraction.Start -> 0.16f
                                else -> 0f
                            }
                            val animationSpec = when (newInteraction) {
                                is HoverInteraction.Enter -> RippleAnimations.defaultTween
                                is FocusInteraction.Focus -> TweenSpec<Float>(durationMillis = 45, easing = y.x_2.b)
                                is DragInteraction.Start -> TweenSpec<Float>(durationMillis = 45, easing = y.x_2.b)
                                else -> RippleAnimations.defaultTween
                            }
                            // The animation runs in the scope from secondArg, so
                            // currentInteraction is updated before it ends.
                            cx.launch {
                                localState.animatedAlpha.animateTo(asFloat, animationSpec)
                            }
                        } else {
                            // remove
                            val spec = when (localState.currentInteraction) {
                                is HoverInteraction.Enter, is FocusInteraction.Focus -> RippleAnimations.defaultTween
                                is DragInteraction.Start -> TweenSpec<Float>(durationMillis = 150, easing = y.x_2.b)
                                else -> RippleAnimations.defaultTween
                            }
                            cx.launch {
                                localState.animatedAlpha.animateTo(0f, spec)
                            }
                        }
                        localState.currentInteraction = newInteraction
                    }
                }
            }

            2 -> {
                val x0 = value as Interaction
                // focused stays true while any Focus lacks its Unfocus; onFocusChanged runs only
                // when that flips.
                val context = firstArg as ArrayList<Interaction>
                when (x0) {
                    is FocusInteraction.Focus -> context.add(x0)
                    is FocusInteraction.Unfocus -> context.remove(x0.focus)
                }
                val active = context.isNotEmpty()
                val key = secondArg as ViewOwner
                if (key.focused != active) {
                    key.focused = active
                    key.onFocusChanged()
                }
            }

            3 -> {
                val x0 = value as Interaction
                // Press adds one, Release or Cancel subtracts one; two presses and one release
                // leave 1, still pressed.
                val e = firstArg as Ref.IntRef
                when (x0) {
                    is PressInteraction.Press -> e.element++
                    is PressInteraction.Release, is PressInteraction.Cancel -> e.element--
                }
                val pressed = e.element > 0
                val key = secondArg as ButtonHolder
                if (key.pressed != pressed) {
                    key.pressed = pressed
                    // The layout node is invalidated only when the pressed flag actually changes.
                    NodeUtils.requireLayoutNode(key).invalidate()
                }
            }

            // Same focus tracking as case 2, but the MutableState is written on every emit.
            4 -> {
                val x0 = value as Interaction
                val e = firstArg as ArrayList<Interaction>
                when (x0) {
                    is FocusInteraction.Focus -> e.add(x0)
                    is FocusInteraction.Unfocus -> e.remove(x0.focus)
                }
                (secondArg as MutableState<Boolean>).value = e.isNotEmpty()
            }

            // Each value passes through the function in secondArg before reaching the downstream
            // collector.
            5 -> {
                val collector = firstArg as FlowCollector<Any?>
                val transformed = (secondArg as (Any?) -> Any?).invoke(value)
                collector.emit(transformed)
            }

            6 -> {
                // EmptyLambda emits the full list; Search keeps elements whose label contains the
                // query; any other LambdaBase subtype throws.
                var values: List<Enumeration> = (secondArg as EnumerationsSelectionViewModel).enumerations
                val collector = firstArg as FlowCollector<Any?>
                when (val lambda = value as LambdaBase) {
                    is EmptyLambda -> {
                    }
                    is Search -> {
                        val newList = ArrayList<Enumeration>()
                        for (element in values) {
                            if (element.label.contains(lambda.query)) {
                                newList.add(element)
                            }
                        }
                        values = newList
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                collector.emit(values)
            }

            7 -> {
                // A failure from downstream is recorded in the ref before rethrowing, so the
                // caller can tell where it arose.
                try {
                    (firstArg as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (secondArg as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }

            // The first value passing the predicate is stored, and the AbortFlowException carrying
            // this collector ends collection.
            8 -> {
                val predicate = firstArg as suspend (Any?) -> Boolean
                if (predicate.invoke(value)) {
                    (secondArg as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            9 -> startIfFirst((value as Number).toInt())

            10 -> {
                val x0 = value as Interaction
                val holder = secondArg as InteractionStateHolder
                val events = firstArg as MutableObjectList<Interaction>
                // Open interactions become bit flags: focus 1, hover 2, press 4; hover plus press
                // yields 6.
                if (x0 is HoverInteraction.Enter || x0 is FocusInteraction.Focus || x0 is PressInteraction.Press) {
                    events.add(x0)
                } else if (x0 is HoverInteraction.Exit) {
                    events.remove(x0.enter)
                } else if (x0 is FocusInteraction.Unfocus) {
                    events.remove(x0.focus)
                } else if (x0 is PressInteraction.Release) {
                    events.remove(x0.press)
                } else if (x0 is PressInteraction.Cancel) {
                    events.remove(x0.press)
                }
                var focusType = 0
                events.forEach { event ->
                    when (event) {
                        is HoverInteraction.Enter -> focusType = focusType or 2
                        is FocusInteraction.Focus -> focusType = focusType or 1
                        is PressInteraction.Press -> focusType = focusType or 4
                    }
                }
                holder.state.intValue = focusType
            }

            11 -> {
                val collector = firstArg as FlowCollector<Any?>
                val query = value as String?
                ServiceLocator.getInstance()
                // With no layer ids the source is the import formats, otherwise the export formats.
                val origin = (secondArg as ExportViewModel).layersIds.isEmpty().let {
                    if (it) ProjectItemHelper.getImportFormats()
                    else ProjectItemHelper.getExportFormats()
                }
                // A null query emits every category. Otherwise each category keeps formats whose
                // title, extension or description contains the query, and empty categories are
                // dropped.
                collector.emit(
                    if (query == null)
                        origin
                    else
                        origin.map { category ->
                            ExportFormatCategory(
                                (category as ExportFormatCategory).name,
                                (category.formats as List<ExportFormat>).filter { format ->
                                    format.title.value.text.contains(query) ||
                                            format.extension.contains(query) ||
                                            format.description.value.text.contains(query)
                                }
                            )
                        }.filter {
                            it.formats.isNotEmpty()
                        }
                )
            }

            12 -> {
                // A colour is published only when the value is exactly 0f and a colour exists; any
                // other value clears it to null.
                val x0 = (value as Number).toFloat()
                val e = (firstArg as ComposePanel).composeView as MutableStateFlow<Int?>
                val key = secondArg as Color?
                e.value = if (key != null && x0 == 0f) {
                    key.toArgb()
                } else {
                    null
                }
            }

            13 -> {
                val collector = firstArg as FlowCollector<Any?>
                val info = value as WindowLayoutInfo
                // Only the first FoldingFeature is passed on; layouts without one emit nothing.
                val feature = info.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
                if (feature != null) {
                    collector.emit(feature)
                }
            }

            14 -> {
                // Every constraint state is reported against the single WorkSpec held in
                // secondArg.
                val param0 = value as ConstraintsState
                (firstArg as OnConstraintsStateChangedListener).onConstraintsStateChanged(secondArg as WorkSpec, param0)
            }

            15 -> {
                // Load events are handed to SnapshotLoader together with the fixed page source.
                val event = value as LoadEvent
                SnapshotLoader.onLoadEvent(
                    firstArg as SnapshotLoader,
                    secondArg as PageSource,
                    event
                )
            }

            else -> {
                val x1 = value as PageEvent
                if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                    Objects.toString(x1)
                }
                val presenter = firstArg as PagingPresenter
                val receiver = secondArg as PageReceiver
                // emit suspends until the presenter has handled the event on its main context, so
                // events are processed one at a time in order.
                withContext(presenter.mainContext) {
                    presenter.process(x1, receiver)
                }
            }
        }
    }
}
