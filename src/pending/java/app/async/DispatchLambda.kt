/*
 * Packs many small callbacks into one Function1: captured holds the object each callback closes
 * over and syntheticKind chooses the branch invoke runs. Each branch casts p1 and captured to the
 * types it expects, so a mismatched pair fails at the cast when invoked. Most branches write
 * properties onto the scope or receiver passed in and return Unit, while the rest hand back a
 * Boolean, a String, a new wrapper or a traversal action. Kind 4 builds fresh kind-4 instances
 * over the same handler to recurse through parent nodes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.async

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.os.CancellationSignal
import app.accessibility.PropertyReceiver
import app.accessibility.PropertySetters
import app.accessibility.RoleSpec
import app.animation.BackupScreen
import app.animation.CoroutineErrors
import app.animation.NtripStatus
import androidx.compose.ui.graphics.colorspace.ColorSpace as ChannelInfo
import androidx.compose.ui.graphics.colorspace.ColorSpaces as ColorSpaceCatalog
import app.compose.lambda.LoadingState
import androidx.constraintlayout.core.state.WidgetFrame as ViewParams
import app.coroutines.CoroutineOwner
import app.coroutines4.SuspendTask
import app.dispatch.DispatchHandler
import app.dispatch5.DispatchLambda as DispatchLambdaFj
import app.events.EventListener
import app.files.FileHolder
import app.form.FormSubmitCallback
import app.form.FormSubmitCommand
import app.geometry.BoundsRect
import app.geometry.PointOffset
import app.layer.CloudsScatter
import app.layout.PointerScope
import app.measurement.MeasurementManagerWrapper
import app.node.NodeRef
import app.node2.ListenerEvent
import app.ntrip2.BackupViewModel
import app.ntrip2.FileSource
import app.ntrip2.NtripDataSource
import app.ntrip2.NtripSession
import app.render.RenderScope
import app.route2.Coordinator
import androidx.compose.animation.core.AnimationVector4D as RouteParams
import app.editor.ScrollOffsetCalculator
import app.scroll2.ScrollDelegate
import androidx.compose.ui.draw.ShadowGraphicsLayerElement as PaddingParams
import androidx.compose.runtime.State as ComposeState
import androidx.compose.runtime.MutableState as MutableStateHolder
import androidx.compose.runtime.MutableState as MutableStateValue
import app.store3.RingGraph
import app.tree.AlignmentTracker
import app.tree.LayoutOwner
import app.tree.NodeScope
import app.tree.NodeTraversal
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import app.tree.UpdatableNode
import app.ui.delegate.ColorMath
import app.ui.delegate.LocationState
import androidx.compose.ui.graphics.GraphicsLayerElement as MeasurementLogger
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope as ViewUtils
import app.unitspec.DensitySpec
import app.util.MessageBuilder
import app.util7.Dispatcher
import app.widget.Chunk
import app.widget.WidgetState
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.TransformOrigin

// Shared function object; syntheticKind selects which behaviour invoke runs.
class DispatchLambda(@JvmField val captured: Any?, @JvmField val syntheticKind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val target = captured
        when (syntheticKind) {
            0 -> {
                (target as ListenableFuture<*>).cancel(false)
                return Unit
            }

            1 -> {
                val n = p1 as ViewUtils
                val v = target as ViewParams
                // NaN marks an unset frame value; a pivot is applied when either axis is set and
                // the unset axis falls back to 0.5, e.g. pivotX 0.2 with pivotY NaN gives
                // TransformOrigin(0.2, 0.5).
                if (!v.pivotX.isNaN() || !v.pivotY.isNaN()) {
                    n.transformOrigin = TransformOrigin(if (v.pivotX.isNaN()) 0.5f else v.pivotX, if (v.pivotY.isNaN()) 0.5f else v.pivotY)
                }
                if (!v.rotationX.isNaN()) {
                    n.rotationX = v.rotationX
                }
                if (!v.rotationY.isNaN()) {
                    n.rotationY = v.rotationY
                }
                if (!v.rotationZ.isNaN()) {
                    n.rotationZ = v.rotationZ
                }
                if (!v.translationX.isNaN()) {
                    n.translationX = v.translationX
                }
                if (!v.translationY.isNaN()) {
                    n.translationY = v.translationY
                }
                if (!v.translationZ.isNaN()) {
                    // translationZ goes to shadowElevation, not to a translation property.
                    n.shadowElevation = v.translationZ
                }
                // Scale follows the pivot rule with 1.0 as the fallback: scaleX 2 and scaleY NaN
                // give scaleX 2, scaleY 1.
                if (!v.scaleX.isNaN() || !v.scaleY.isNaN()) {
                    n.scaleX = if (v.scaleX.isNaN()) 1.0f else v.scaleX
                    n.scaleY = if (v.scaleY.isNaN()) 1.0f else v.scaleY
                }
                if (!v.alpha.isNaN()) {
                    n.alpha = v.alpha
                }
                return Unit
            }

            2 -> {
                val paramScope = p1 as PointerScope
                val mutableState = target as MutableStateHolder<Any?>
                // Stores the root position reported for 0L into the state as a PointOffset,
                // overwriting the previous value on each call.
                val rootPosition = paramScope.toRootPosition(0L)
                mutableState.value = PointOffset(rootPosition)
                return Unit
            }

            3 -> {
                // True when the two calculators' layouts carry different tokens.
                return (p1 as ScrollOffsetCalculator).layout.token != (target as ScrollOffsetCalculator).layout.token
            }

            4 -> {
                val p1Cast = p1 as NodeRef
                // A detached node has its subtree skipped while the traversal itself goes on.
                if (!p1Cast.layoutNode.isAttached) {
                    return TraversalAction.SkipSubtreeAndContinueTraversal
                }
                val parent = p1Cast.parent
                if (parent != null) {
                    val dispatchHandler = target as DispatchHandler
                    // A new kind-4 instance over the same handler is applied to the parent first;
                    // only when that returns ContinueTraversal are the parent's descendants
                    // visited with it, so a detached parent prunes the walk.
                    val lambdaRef = DispatchLambda(dispatchHandler, 4)
                    if (lambdaRef.invoke(parent) == TraversalAction.ContinueTraversal) {
                        NodeTraversal.traverseDescendants(parent, lambdaRef)
                    }
                }
                // The link and cached value are cleared for every attached node, including one
                // that had no parent.
                p1Cast.parent = null
                p1Cast.cachedValue = null
                return TraversalAction.ContinueTraversal
            }

            5 -> {
                val canvas = p1 as NodeScope

                val dispatch5Instance = target as DispatchLambdaFj
                // The wrapped callback runs first; finish follows it and is skipped if the
                // callback throws.
                dispatch5Instance.invoke(canvas)
                canvas.finish()
                return Unit
            }

            6 -> {
                val it = p1 as ViewUtils
                val padding = target as PaddingParams
                // Elevation is scaled by the layer's density, e.g. 4 at density 2.5 gives a
                // shadowElevation of 10.
                it.shadowElevation = it.graphicsDensity.density * padding.elevation.value
                it.shape = padding.shape
                it.clip = padding.clip
                it.ambientShadowColor = padding.ambientColor
                it.spotShadowColor = padding.spotColor
                return Unit
            }

            7 -> {
                // Only a non-null cause cancels the signal; a normal completion leaves it alone.
                if (p1 as Throwable? != null) {
                    (target as CancellationSignal).cancel()
                }
                return Unit
            }

            8 -> {
                val context = target as Context
                // Each call builds a new wrapper around MeasurementManager.get for the captured
                // context.
                return MeasurementManagerWrapper(MeasurementManager.get(context))
            }

            // Kinds 9 and 10 forward the captured role value or description text to
            // PropertySetters for the receiver.
            9 -> {
                PropertySetters.setRole(p1 as PropertyReceiver, (target as RoleSpec).value)
                return Unit
            }

            10 -> {
                PropertySetters.setDescription(p1 as PropertyReceiver, target as String)
                return Unit
            }

            // Appends the loading state's current value, which may be null, and reports true to
            // the caller.
            11 -> {
                val floatList = (p1 as MutableList<Float?>)
                val loadingState = target as LoadingState
                val floatValue = loadingState.invoke() as Float?
                floatList.add(floatValue)
                return true
            }

            12 -> {
                val vu = p1 as ViewUtils
                val measureParams = target as MeasurementLogger
                vu.scaleX = measureParams.scaleX
                vu.scaleY = measureParams.scaleY
                vu.alpha = measureParams.alpha
                // Translation and rotationX/Y are forced to zero rather than copied; scale, alpha,
                // elevation, rotationZ and the shape settings come from measureParams.
                vu.translationX = 0f
                vu.translationY = 0f
                vu.shadowElevation = measureParams.shadowElevation
                vu.rotationX = 0f
                vu.rotationY = 0f
                vu.rotationZ = measureParams.rotationZ
                val cameraDistance = measureParams.cameraDistance
                // cameraDistance and compositingStrategy also OR a bit into mutatedFields, but
                // only when the new value differs, so an equal value leaves mutatedFields
                // unchanged.
                if (vu.cameraDistance != cameraDistance) {
                    vu.mutatedFields = vu.mutatedFields or 0x800
                    vu.cameraDistance = cameraDistance
                }
                vu.transformOrigin = measureParams.transformOrigin
                vu.shape = measureParams.shape
                vu.clip = measureParams.clip
                vu.ambientShadowColor = measureParams.ambientShadowColor
                vu.spotShadowColor = measureParams.spotShadowColor
                val compositingStrategy = measureParams.compositingStrategy
                if (vu.compositingStrategy != compositingStrategy) {
                    vu.mutatedFields = vu.mutatedFields or 0x80000
                    vu.compositingStrategy = compositingStrategy
                }
                return Unit
            }

            13 -> {
                val drawScope = p1 as RenderScope
                val cloudsScatter = target as CloudsScatter
                val imageBitmap = cloudsScatter.bitmap
                // Without an enabled, running scatter and a bitmap to clip against, painting goes
                // straight to the scope.
                if (!cloudsScatter.enabled || !cloudsScatter.run || imageBitmap == null) {
                    cloudsScatter.paint(drawScope)
                } else {
                    val canvasDrawScope = drawScope.renderContext()
                    val previousSize = canvasDrawScope.currentSize()
                    // The canvas is saved before clipping; the finally block passes the size read
                    // before the save to MessageBuilder.restore, even if paint throws.
                    canvasDrawScope.canvas().save()
                    try {
                        // The clip is applied through the canvas of the RingGraph that the draw
                        // transform's Dispatcher targets.
                        val canvasRenderScope = (canvasDrawScope.transform as Dispatcher).target as RingGraph
                        canvasRenderScope.canvas().clipPath(imageBitmap)
                        cloudsScatter.paint(drawScope)
                    } finally {
                        MessageBuilder.restore(canvasDrawScope, previousSize)
                    }
                }
                return Unit
            }

            14 -> {
                val receiver = p1 as PropertyReceiver
                val position = target as WidgetState
                // Stores the captured WidgetState under Chunk.stateKey on the receiver.
                receiver.set(Chunk.stateKey, position)
                return Unit
            }

            15 -> {
                val submitCommand = p1 as FormSubmitCommand
                val submitCallback = target as FormSubmitCallback
                // handle always runs first; the optional onSubmit callback then gets the same
                // command.
                submitCallback.handle(submitCommand)
                val commandC = submitCallback.onSubmit
                commandC?.invoke(submitCommand)
                return Unit
            }

            16 -> {
                val ex = p1 as Throwable?
                (target as CoroutineOwner).let {
                    // The pending continuation is cancelled with the given cause, which may be
                    // null, and cleared, so a repeated call finds nothing to cancel.
                    it.continuation?.cancel(ex)
                    it.continuation = null
                }
                return Unit
            }

            // Kinds 17 to 19 render an element as text: the captured object itself prints as
            // (this) instead of its own toString, while any other value, null included, uses
            // toString.
            17 -> {
                val backupScreen = target as BackupScreen
                return when {
                    p1 === backupScreen -> "(this)"
                    else -> p1.toString()
                }
            }

            18 -> {
                val coroutineErrors = target as CoroutineErrors
                return when {
                    p1 === coroutineErrors -> "(this)"
                    else -> p1.toString()
                }
            }

            19 -> {
                val ntripStatus = target as NtripStatus
                return when {
                    p1 === ntripStatus -> "(this)"
                    else -> p1.toString()
                }
            }

            20 -> {
                val it = p1 as Throwable?
                val ntripSession = target as NtripSession
                val ntripLazy = ntripSession.connection

                // A failure is posted to the session state as a BackupViewModel; a normal
                // completion posts nothing.
                if (it != null) {
                    ntripSession.state.post(BackupViewModel(it))
                }
                // isInitialized is checked before value, so closing never creates a connection
                // that was not opened yet.
                if (ntripLazy.isInitialized()) {
                    val ntripClient = ntripLazy.value as NtripDataSource
                    ntripClient.close()
                }
                return Unit
            }

            21 -> {
                val file = p1 as File
                val ntripClient2 = target as FileHolder
                // Each call builds a new FileSource from the holder's context and the given file.
                return FileSource(ntripClient2.context, file)
            }

            22 -> {
                // Kotlin == makes this null-aware: a null p1 matches only a null captured value.
                return p1 == target
            }

            23 -> {
                val routeParams = p1 as RouteParams

                // The components are clamped to Oklab ranges, v1 and v4 to 0..1 and v2 and v3 to
                // -0.5..0.5; e.g. (1.3, -0.7, 0.2, -0.1) becomes (1, -0.5, 0.2, 0).
                val clamp01_1 =
                    if (routeParams.v1 < 0f) 0f else if (routeParams.v1 > 1f) 1f else routeParams.v1
                val clampSymmetric1 =
                    if (routeParams.v2 < -0.5f) -0.5f else if (routeParams.v2 > 0.5f) 0.5f else routeParams.v2
                val clampSymmetric2 =
                    if (routeParams.v3 < -0.5f) -0.5f else if (routeParams.v3 > 0.5f) 0.5f else routeParams.v3
                val clamp01_2 =
                    if (routeParams.v4 < 0f) 0f else if (routeParams.v4 > 1f) 1f else routeParams.v4

                val clamped = ColorMath.fromComponents(
                    clamp01_1,
                    clampSymmetric1,
                    clampSymmetric2,
                    clamp01_2,
                    ColorSpaceCatalog.Oklab
                )
                // The Oklab colour is converted into the captured colour space before being
                // wrapped.
                return LocationState(LocationState.convert(clamped, target as ChannelInfo))
            }

            24 -> {
                val coordinator = target as Coordinator
                val obj = coordinator.state
                val paramState = obj as MutableStateValue<*>

                // True when p1 differs from the coordinator's current state value.
                return !(p1 == paramState.value)
            }

            25 -> {
                val paramValue = target as ComposeState<*>
                val rawValue = paramValue.value

                // The state value must be a Number; it becomes the layer's alpha as a Float.
                val floatValue = (rawValue as Number).toFloat()
                val measureUtils = p1 as ViewUtils
                measureUtils.alpha = floatValue
                return Unit
            }

            26 -> {
                val layoutOwner = p1 as LayoutOwner
                val layoutNode = target as AlignmentTracker

                // A child whose placeOrder is Int.MAX_VALUE adds no alignment lines.
                if (layoutOwner.placeOrder() != Int.MAX_VALUE) {
                    // Dirty lines are recomputed by laying out the children first, so linesMap is
                    // current before it is read.
                    if (layoutOwner.alignmentLines().dirty) {
                        layoutOwner.layoutChildren()
                    }

                    layoutOwner.alignmentLines().linesMap.forEach { (alignmentLine, value) ->
                        AlignmentTracker.addAlignmentLine(layoutNode, alignmentLine, (value as Number).toInt(), layoutOwner.innerCoordinator())
                    }

                    // Walks outward from the child's inner coordinator, adding each line's
                    // position at every level, and stops at the tracker owner's inner coordinator;
                    // outer!! throws if the chain ends first.
                    var nextCoordinator = layoutOwner.innerCoordinator().outer!!
                    while (nextCoordinator != layoutNode.owner.innerCoordinator()) {
                        layoutNode.linesFor(nextCoordinator).keys.forEach { alignmentLine ->
                            AlignmentTracker.addAlignmentLine(
                                layoutNode,
                                alignmentLine,
                                layoutNode.positionFor(nextCoordinator, alignmentLine),
                                nextCoordinator
                            )
                        }
                        nextCoordinator = nextCoordinator.outer!!
                    }

                }
                return Unit
            }

            27 -> {
                val lambdaTarget = target as EventListener
                val lambdaParam = p1 as ListenerEvent
                lambdaTarget.onEvent(lambdaParam)
                // The listener always receives the event and true is returned.
                return true
            }

            28 -> {
                val nodeRef = p1 as DensitySpec
                (target as UpdatableNode).update(nodeRef)
                return Unit
            }

            else -> {
                // Every kind not matched above lands here; scrolling work is launched in the
                // delegate's coroutine scope only while it is attached, so a detached delegate
                // ignores the bounds.
                val nodeRef = p1 as BoundsRect
                val scrollDelegate = target as ScrollDelegate
                if (scrollDelegate.isAttached) {
                    scrollDelegate.coroutineScope().launch(block = SuspendTask(scrollDelegate, nodeRef, null, 9))
                }
                return Unit
            }
        }
    }
}
