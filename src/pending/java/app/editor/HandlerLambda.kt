/*
 * Bundles eight unrelated single-argument handlers behind one function type, with kind picking the
 * branch. 0 tests whether an item may move, 1 searches for a drop target during a node traversal,
 * 2 filters focus candidates and 3 places measured children from cached frames. 4 builds an
 * h1.b_2, 5 sets graphics-layer values, 6 picks a transform origin, and any other kind draws a
 * hosted Android view. The three captured arguments mean something different in each branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.editor

import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

class HandlerLambda(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val itemInfo = p1 as ItemInfo
                // The offset packs two sign-preserving 32-bit halves, high then low, so
                // 0x0000000AFFFFFFFF unpacks to 10 and -1.
                val offset = itemInfo.offset
                val rect = s50.o3_2.c(
                    r90.g_2.c((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()),
                    x9.a_2.s0(itemInfo.size),
                )
                val repository = arg1 as ActionRepository
                // && short-circuits, so reorderableKeys and the arg3 predicate are consulted only
                // when shouldMove allows the move.
                return (repository.shouldMove(arg2 as g2.c_2, rect) as Boolean) &&
                        repository.reorderableKeys.contains(itemInfo.item.key) &&
                        ((arg3 as (Any?) -> Any?).invoke(itemInfo) as Boolean)
            }
            1 -> {
                val node = p1 as y2.d2_2
                val dropNode = node as d2.g_2
                val manager = y2.l_2.w(arg2 as d2.g_2).getDragAndDropManager() as d2.b_2
                // On a match the node is stored in arg1's ref and the traversal is cancelled, so
                // the ref ends up holding the node where the search stopped. Otherwise the
                // traversal continues and the ref is left alone.
                return if (manager.b.contains(dropNode) && dt.b_2.c(dropNode, ea.a_2.B(arg3 as xx.h_2))) {
                    (arg1 as Ref.ObjectRef<Any?>).element = node
                    y2.c2_2.CancelTraversal
                } else {
                    y2.c2_2.ContinueTraversal
                }
            }
            2 -> {
                val focusNode = p1 as f2.d0_2
                return if (focusNode == arg1 as f2.d0_2?) {
                    false
                } else {
                    if (focusNode == (arg2 as f2.o_2).c) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (arg3 as (Any?) -> Any?).invoke(focusNode) as Boolean
                }
            }
            3 -> {
                val placementScope = p1 as w2.p1_2
                val helper = arg1 as b4.o_2
                val measurables = arg2 as List<*>
                // The placeable map goes onto the helper first, because placement below looks
                // placeables up in helper.b by measurable.
                helper.b = arg3 as LinkedHashMap<*, *>
                val frames = helper.d
                // Frames are collected only while the cache is empty, so as long as helper.d holds
                // entries, later calls reuse those copies.
                if (frames.isEmpty()) {
                    val children = helper.a.v0
                    val childCount = children.size
                    for (i in 0 until childCount) {
                        val widget = children[i] as j4.e_2
                        val companion = widget.i0
                        if (companion is Measurable) {
                            val frame = widget.j_3
                            val parent = frame.a
                            // With a parent present, b and c are refreshed from the parent's t and
                            // u before copying, so the stored copy carries them.
                            if (parent != null) {
                                frame.b = parent.t()
                                frame.c = parent.u()
                                parent.t()
                                parent.u()
                                frame.a(parent.j_3)
                            }
                            val frameCopy = g4.k(frame)
                            var layoutId = w2.e0_2.l(companion)
                            if (layoutId == null) {
                                companion.E()
                                layoutId = null
                            }
                            // Children without a layout id all share the key "null", and any two
                            // ids with equal strings collide, so the later child's frame
                            // overwrites the earlier one.
                            val id = layoutId?.toString() ?: "null"
                            frames.put(id, frameCopy)
                        }
                    }
                }
                val measurableCount = measurables.size
                for (i in 0 until measurableCount) {
                    val measurable = measurables[i] as Measurable
                    var layoutId = w2.e0_2.l(measurable)
                    if (layoutId == null) {
                        measurable.parentData
                        layoutId = null
                    }
                    val id = layoutId?.toString() ?: "null"
                    val frame = frames[id] as g4.k?
                    if (frame != null) {
                        // A measurable is placed only if it has a placeable in the map and its
                        // frame's o is not 8; otherwise it is left unplaced.
                        val placeable = helper.b.get(measurable) as Placeable?
                        if (placeable != null && frame.o != 8) {
                            // Without any transform the placeable is placed plainly.
                            if (frame.f.isNaN() && frame.g.isNaN() && frame.h.isNaN() && frame.i.isNaN() &&
                                frame.j.isNaN() && frame.k.isNaN() && frame.l.isNaN() &&
                                frame.m.isNaN() && frame.n.isNaN()
                            ) {
                                w2.p1_2.j(placementScope, placeable, t00.b_2.b(frame.b, frame.c))
                            } else {
                                // If any of the fields f to n is not NaN, the child goes through a
                                // layer block built from the frame, with k passed as the fourth
                                // argument, or 0 when k is NaN.
                                val layerBlock = a4.n_2(frame, 1)
                                placementScope.q(
                                    placeable,
                                    frame.b,
                                    frame.c,
                                    if (frame.k.isNaN()) 0.0f else frame.k,
                                    layerBlock,
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> {
                // Each call builds a new h1.b_2 with a fixed last argument of 3; ContentLambda
                // keeps this handler in a remembered effect.
                return h1.b_2(arg1 as SnapshotStateList<*>, arg2, arg3 as x.q_2, 3)
            }
            5 -> {
                val layerScope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
                val scaleState = arg2 as State<Any?>?
                val alphaState = arg1 as State<Any?>?
                layerScope.alpha = if (alphaState != null) (alphaState.value as Number).toFloat() else 1.0f
                // Both scales read the same state, and a missing state leaves alpha or scale at 1.
                layerScope.scaleX = if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f
                layerScope.scaleY = if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f
                val originState = arg3 as State<Any?>?
                layerScope.transformOrigin = if (originState != null) originState.value as androidx.compose.ui.graphics.TransformOrigin else androidx.compose.ui.graphics.TransformOrigin.Center
                return Unit
            }
            6 -> {
                val enterExitState = p1 as x.d0_2
                val transition = arg3 as x.q0_2
                // A null arg1 still ends as Center through the elvis below, and an ordinal above 2
                // throws NoWhenBranchMatchedException.
                val origin: androidx.compose.ui.graphics.TransformOrigin? = when (enterExitState.ordinal) {
                    0 -> {
                        transition.a
                        null
                    }
                    // Only ordinal 1 uses arg1; the other states fall back to androidx.compose.ui.graphics.TransformOrigin.Center.
                    1 -> arg1 as androidx.compose.ui.graphics.TransformOrigin?
                    2 -> {
                        transition.a
                        null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return origin ?: androidx.compose.ui.graphics.TransformOrigin.Center
            }
            else -> {
                val drawScope = p1 as j2.d_2
                val holder: AndroidViewHolder = arg1 as ViewFactoryHolder
                val layoutNode = arg2 as y2.g0_2
                val view: View = arg3 as ViewFactoryHolder
                val canvas = drawScope.d0().t()
                // A GONE view draws nothing. Otherwise holder.U is set during drawing and cleared
                // after it, and the view draws into the Android canvas only when the owner is an
                // AndroidComposeView.
                if (holder.view.visibility != View.GONE) {
                    holder.U = true
                    val owner = layoutNode.K
                    val composeView = if (owner is AndroidComposeView) owner else null
                    if (composeView != null) {
                        val androidCanvas = h2.c_2.a(canvas)
                        composeView.androidViewsHandler
                        view.draw(androidCanvas)
                    }
                    holder.U = false
                }
                return Unit
            }
        }
    }
}
