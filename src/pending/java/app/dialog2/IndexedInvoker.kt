/*
 * Provides one zero-argument callable whose behaviour is chosen by an index fixed at construction;
 * first and second hold the captured values, and each case casts them to its own types. Most
 * indexes resolve a default ViewModelProvider factory for a fragment: a lazily supplied
 * ViewModelStoreOwner is asked first, and the fragment's own factory is the fallback. Other
 * indexes apply semantics along a layout node's chain, refresh a coordinator's layer shape and
 * clip, read a composition local into a Ref, build a preferences DataStore file, forward key and
 * motion events, report accessibility scroll changes, or detach a listener. An index that does not
 * match the captured values fails at its first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialog2

import accessibility.AccessibilityDelegate
import accessibility.ScrollObservationScope
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.z_2
import androidx.compose.runtime.collection.MutableVector
import com.google.android.gms.internal.play_billing.r1_2
import app.ui4.AttachStateListener
import getlocation.GetMyLocationFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import locals.LocalConsumerNode
import modifier.ProviderTwentyTwo
import node.DelegatingNode
import node.LayoutNode
import node.NodeCheck
import node.NodeCoordinator
import node.NodeUtils
import node.TailNode
import app.ntrip.ui.AddEditMountPointFragment
import app.ntrip.ui.MountPointSelectionScreen
import app.ntrip.ui.NtripEditParamsFragment
import app.ntrip.ui.NtripManagerFragment
import app.ntrip.ui.NtripSingleClientFragment
import observer.StateObserver
import platform.PlatformLocals
import semantics.NodeWithBounds
import androidx.compose.ui.semantics.SemanticsConfiguration
import semantics.SemanticsReceiver
import app.tolerance.AddEditToleranceFragment
import app.tolerance.ToleranceExceededFragment
import app.tolerance.TolerancesManagerFragment
import app.update2.UpdateAvailableFragment
import app.geocache.util.LocusUtils

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so one instance can be passed wherever a
 * no-argument function is expected.
 */
class IndexedInvoker(val index: Int, val first: Any?, val second: Any?) : Lambda<Any?>(0), () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.index) {
            // Reading the Lazy in second may create the owner. If that owner implements
            // HasDefaultViewModelProviderFactory, its factory is used; otherwise the fragment in
            // first supplies its own. For example, a parent fragment as owner yields the parent's
            // factory.
            0 -> {
                val instance = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val staticCreationExtras = (if (instance is HasDefaultViewModelProviderFactory) instance else null)
                return staticCreationExtras?.defaultViewModelProviderFactory ?: (this.first as DatePickerFragment).defaultViewModelProviderFactory
            }
            1 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as GetMyLocationFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as AddEditToleranceFragment).defaultViewModelProviderFactory
            }
            3 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as ToleranceExceededFragment).defaultViewModelProviderFactory
            }
            4 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as TolerancesManagerFragment).defaultViewModelProviderFactory
            }
            5 -> {
                // Walks the node chain from tail to head and applies every semantics node to the shared configuration
                val chain = (this.first as LayoutNode).nodes
                // ref.element is the configuration that semantics are applied to. A clearing node
                // replaces it below, so the configuration left in ref after the walk is the last
                // one assigned.
                val ref = this.second as Ref.ObjectRef<Any?>
                // Bit 8 marks semantics nodes, and the aggregate kinds on g let the whole walk be
                // skipped when it is absent. For kinds 10 (binary 1010), 10 and 8 gives 8, so the
                // node counts.
                if ((chain.g as ProviderTwentyTwo).aggregateKinds and 8 != 0) {
                    var node: ProviderTwentyTwo? = chain.f as TailNode
                    while (node != null) {
                        if (node.kinds and 8 != 0) {
                            var current: ProviderTwentyTwo? = node
                            var stack: MutableVector<ProviderTwentyTwo>? = null
                            // Visits the node and, for delegating nodes, their matching delegates;
                            // the stack is created only when more than one delegate must be
                            // visited.
                            while (current != null) {
                                if (current is NodeCheck) {
                                    // Clearing puts a fresh configuration into ref before the
                                    // merge flag and applySemantics, so this node's semantics land
                                    // in the new configuration rather than in the one built so
                                    // far.
                                    if (current.shouldClearDescendants()) {
                                        val config = SemanticsConfiguration()
                                        ref.element = config
                                        config.isClearingSemantics = true
                                    }
                                    // Without an earlier clearing node, ref.element must already
                                    // hold a SemanticsConfiguration, or this cast fails.
                                    if (current.shouldMergeDescendants()) {
                                        (ref.element as SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }
                                    current.applySemantics(ref.element as SemanticsReceiver)
                                } else if (current.kinds and 8 != 0 && current is DelegatingNode) {
                                    // Scans the delegate list through child links and counts the
                                    // matches. With delegates A (kinds 8), B (kinds 2) and C
                                    // (kinds 8): A becomes current, B is skipped, and C brings the
                                    // count to 2, so A and then C are pushed and current is
                                    // cleared.
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kinds and 8 != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector<ProviderTwentyTwo>(16)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // A single match is visited by looping again without popping.
                                    // With zero or several matches, the next node comes from the
                                    // stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Nodes that neither apply semantics nor delegate also end up
                                // here; the inner loop stops once this leaves current null.
                                current = NodeUtils.pop(stack)
                            }
                        }
                        // Moves toward the head, and a null parent ends the walk.
                        node = node.parent
                    }
                }
                return Unit
            }
            6 -> {
                // Runs the layer block against the shared graphicsLayerScope, then compares the
                // resulting shape and clip with the values cached on the coordinator in second.
                val block = this.first as (Any?) -> Any?
                val scope = NodeCoordinator.graphicsLayerScope
                block(scope)
                val coordinator = this.second as NodeCoordinator
                // hasIntrinsics is true exactly when the scope's shape equals the cached layer
                // shape.
                val hasIntrinsics = coordinator.layerShape == scope.shape
                val clip = scope.clip
                val clipChanged = coordinator.layerClip != clip
                if (!hasIntrinsics || clipChanged) {
                    coordinator.layerShape = scope.shape
                    coordinator.layerClip = clip
                    // The layer is invalidated only after a first run, and only when clipping is
                    // affected: either clip toggled, or the shape changed while clip is on. If
                    // clip stays true and the shape changes, hasIntrinsics is false and
                    // clipChanged is false, so the layer is invalidated; with clip false, the new
                    // shape is stored without invalidation.
                    if (coordinator.layerInitialized && (clipChanged || clip && !hasIntrinsics)) {
                        coordinator.layoutNode.invalidateLayer()
                    }
                }
                // Set after the comparison, so the first run stores shape and clip without
                // invalidating.
                coordinator.layerInitialized = true
                // The outline is rebuilt on every run from the current shape, size, layout
                // direction and density, even when nothing changed.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                return Unit
            }
            // The value read for PlatformLocals.local from the consumer node in second leaves
            // through the Ref in first, not through the return value.
            7 -> {
                (this.first as Ref.ObjectRef<Any?>).element = NodeUtils.currentValueOf(this.second as LocalConsumerNode, PlatformLocals.local)
                return Unit
            }
            // The file name is the a field of second with .preferences_pb appended, resolved
            // against the Context in first.
            8 -> return LocusUtils.dataStoreFile(first as Context, (this.second as r1_2).a + ".preferences_pb")
            // Cases 9 to 14 repeat the case 0 factory lookup and differ only in which fragment
            // type supplies the fallback.
            9 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as AddEditMountPointFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as MountPointSelectionScreen).defaultViewModelProviderFactory
            }
            11 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as NtripEditParamsFragment).defaultViewModelProviderFactory
            }
            12 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as NtripManagerFragment).defaultViewModelProviderFactory
            }
            13 -> {
                val adapter = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val adapter2 = (if (adapter is HasDefaultViewModelProviderFactory) adapter else null)
                return adapter2?.defaultViewModelProviderFactory ?: (this.first as NtripSingleClientFragment).defaultViewModelProviderFactory
            }
            14 -> {
                val owner = (this.second as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = (if (owner is HasDefaultViewModelProviderFactory) owner else null)
                return factoryOwner?.defaultViewModelProviderFactory ?: (this.first as UpdateAvailableFragment).defaultViewModelProviderFactory
            }
            // Cases 15 and 16 return whatever the static helpers on AndroidComposeView return; in
            // case 16 the event is passed before the view.
            15 -> return AndroidComposeView.d(this.first as AndroidComposeView, this.second as KeyEvent)
            16 -> {
                val view = this.first as AndroidComposeView
                return AndroidComposeView.c(this.second as MotionEvent, view)
            }
            // Each axis delta is the range's current value minus the recorded old value, and it is
            // 0 when either one is missing. For example, oldX 10 and a current horizontal value of
            // 25 give a deltaX of 15. On a first observation oldX is null, so nothing is reported
            // and only the old values are recorded.
            17 -> {
                val delegate = this.second as AccessibilityDelegate
                val scope = this.first as ScrollObservationScope
                val horizontal = scope.horizontalRange
                val vertical = scope.verticalRange
                val oldX = scope.oldX
                val oldY = scope.oldY
                val deltaX = if (horizontal != null && oldX != null) (horizontal.value.invoke() as Number).toFloat() - oldX else 0.0f
                val deltaY = if (vertical != null && oldY != null) (vertical.value.invoke() as Number).toFloat() - oldY else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    // The virtual id is used below both to look up the scrolled node and as the
                    // key for the stored ranges.
                    val virtualId: Int = delegate.toVirtualId(scope.nodeId)
                    val primary = delegate.currentNodes().get(delegate.primaryNodeId) as NodeWithBounds?
                    if (primary != null) {
                        // An IllegalStateException skips only this refresh, so the secondary node
                        // and the scroll report still run.
                        try {
                            val info = delegate.primaryNodeInfo
                            if (info != null) {
                                info.update(delegate.createNodeInfo(primary))
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val secondary = delegate.currentNodes().get(delegate.secondaryNodeId) as NodeWithBounds?
                    if (secondary != null) {
                        try {
                            val info = delegate.secondaryNodeInfo
                            if (info != null) {
                                info.update(delegate.createNodeInfo(secondary))
                            }
                        } catch (e2: IllegalStateException) {
                        }
                    }
                    delegate.view.invalidate()
                    val target = delegate.currentNodes().get(virtualId) as NodeWithBounds?
                    if (target != null) {
                        // Ranges are stored and the subtree is notified only when the scrolled
                        // node is still present and has a layout node.
                        val semanticsNode = target.node
                        if (semanticsNode != null) {
                            val layoutCoordinates = semanticsNode.layoutNode
                            if (layoutCoordinates != null) {
                                if (horizontal != null) {
                                    delegate.horizontalRanges.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.verticalRanges.set(virtualId, vertical)
                                }
                                delegate.notifySubtreeChanged(layoutCoordinates)
                            }
                        }
                    }
                }
                // Runs whether or not a change was reported, so the next delta is measured from
                // the latest values. An axis with no range keeps its old value.
                if (horizontal != null) {
                    scope.oldX = horizontal.value.invoke() as Float?
                }
                if (vertical != null) {
                    scope.oldY = vertical.value.invoke() as Float?
                }
                return Unit
            }
            // Case 18 and the else branch both return Unit. The else branch catches every index
            // not matched above, including negatives, and calls f on first with the StateObserver
            // in second.
            18 -> {
                (this.first as AbstractComposeView).removeOnAttachStateChangeListener(this.second as AttachStateListener)
                return Unit
            }
            else -> {
                (this.first as z_2).f(this.second as StateObserver)
                return Unit
            }
        }
    }
}
