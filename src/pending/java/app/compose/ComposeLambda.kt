/*
 * Bundles three unrelated two-argument bodies into one Function2, chosen by kind. The first is a
 * composable that emits a layout node with a box measure policy and a layoutId of "Container". The
 * second turns an index and a projection into a p50.y_2 result. The third is a composable that
 * draws an entry's row menu with an optional check mark and edit and delete actions. The
 * composable bodies receive the Composer and the changed bitmask. The second body receives an
 * index and a projection. The four slots are untyped and each body casts them to its own types, so
 * they must be filled to match kind.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.compose

import app.ui.hb_2
import com.dradenia.gis.t4gis.R
import entries.Entry
import entries.EntryAction
import entries.EntryManager
import entries.EntryTint
import kotlin.jvm.internal.Ref
import app.reflect2.b4_2
import app.ui7.ResourceImage as IconSpec
import app.ui7.StatusIconKt
import components.MenuAction as MenuItem
import components.Components as MenuViews
import app.ui7.LabelSpec as TextSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.layout.layoutId

// kind selects which of the merged lambda bodies runs
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                // When the low two bits of changed equal 2, the caller reports no parameter
                // change. For example, changed = 2 gives 2 and 3 = 2, so the body runs only if the
                // composer is not skipping. changed = 0 gives 0, which forces the body to run.
                val parametersChanged = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as Composer
                if (parametersChanged || !composerImpl.skipping) {
                    val modifier = Modifier.layoutId("Container")
                    val state = first as MutableState<Any?>
                    // The reference reads state.value each time it is read rather than capturing
                    // the value now, so the draw modifier built from it follows later state
                    // writes.
                    val valueReference = ValuePropertyReference(
                        state, MutableState::class.java, "value", "getValue()Ljava/lang/Object;", 0
                    )
                    val alignment = l_2.t(second as hb_2)
                    val padding = third as PaddingValues
                    val drawModifier = e2.g_2.f(modifier, a1.i0_2(valueReference, padding, alignment, 13))
                    val content = fourth as ComposableLambda
                    // Content is aligned top-start, and the true flag passes the container's
                    // minimum constraints down to its content.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val compositeKeyHash = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentCompositionLocalMap
                    val materialized = composerImpl.materialize(drawModifier)
                    val constructor = ComposeUiNode.Constructor
                    // The reusable node group must be opened before the node is created or reused.
                    // A new node is built only while the composer is inserting, and an existing
                    // one is reused otherwise.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on first insertion or when it differs from the
                    // stored value, which avoids redundant node updates.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        Updater<ComposeUiNode>(composerImpl).set(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                    e70.j_2.t(0, content, composerImpl, true)
                } else {
                    // Skipping keeps the previously composed node and content unchanged.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val classLoader = first as ClassLoader
                val options = second as b4_2
                val callback = third as Function0<*>?
                val payload = fourth as Ref.ObjectRef<*>
                val index = (p0 as Number).toInt()
                val projection = p1 as h60.h1_2
                // A null callback leaves resolver null. Otherwise it is built from the payload ref
                // and the index.
                val resolver: s50.f_2? = if (callback == null) {
                    null
                } else {
                    s50.f_2(b60.e_2(payload, 22), index, 0)
                }
                val result: p50.y_2
                // The constant h60.h1_2.c maps directly to p50.y_2.c without any resolving.
                if (projection == h60.h1_2.c) {
                    result = p50.y_2.c
                } else {
                    val variance = projection.a
                    // A null variance or null type stays null in the result rather than being
                    // resolved.
                    val resolvedVariance = if (variance != null) dt.b_2.d0(variance) else null
                    val type = projection.b
                    val resolvedType = if (type != null) dt.b_2.c0(type, classLoader, options, resolver) else null
                    result = p50.y_2(resolvedType, resolvedVariance)
                }
                return result
            }

            else -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                val states = third as List<*>
                val manager = second as EntryManager
                val entry = first as Entry
                val parametersChanged = (changed and 3) != 2
                val flags = 1 and changed
                val composerImpl = composer as Composer
                if (parametersChanged || !composerImpl.skipping) {
                    // The current entry gets a check mark
                    if (entry.source.name == (fourth as State<Any?>).value as String?) {
                        // The two branches use distinct replace-group keys, and the else branch
                        // opens an empty group. This way the check mark can appear or disappear
                        // without shifting the slots that follow.
                        composerImpl.startReplaceGroup(-659808957)
                        val tint = EntryTint.selected
                        StatusIconKt.drawAvatarImage(IconSpec(R.drawable.ic_ok, tint, 4), null, null, null, null, composerImpl, 0, 30)
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(-659460114)
                        composerImpl.endReplaceGroup()
                    }
                    val editIcon = IconSpec(R.drawable.ic_edit, null, 6)
                    val editText = TextSpec(R.string.edit, arrayOf<TextSpec>(), 0L, 252)
                    // The edit action is rebuilt when the manager, entry or states list changes.
                    // The delete action further down depends only on the manager and entry.
                    val editChanged = composerImpl.changedInstance(manager) or composerImpl.changed(entry) or composerImpl.changedInstance(states)
                    // Remembered values are read in slot order, so the edit and delete remembers
                    // must run in the same order on every composition.
                    var editAction = composerImpl.rememberedValue()
                    val empty = Composer.Empty
                    // Composer.Empty marks a slot with nothing remembered yet, which is the case
                    // on first composition.
                    if (editChanged || editAction === empty) {
                        editAction = b60.i_2(manager, entry, states, 14)
                        composerImpl.updateRememberedValue(editAction)
                    }
                    val edit = MenuItem(editIcon, editText, false, false, editAction as Function0<*>, 26)
                    val deleteIcon = IconSpec(R.drawable.ic_delete_outline, null, 6)
                    val deleteText = TextSpec(R.string.delete, arrayOf<TextSpec>(), 0L, 252)
                    val deleteChanged = composerImpl.changedInstance(manager) or composerImpl.changed(entry)
                    var deleteAction = composerImpl.rememberedValue()
                    if (deleteChanged || deleteAction === empty) {
                        deleteAction = EntryAction(manager, entry, 0)
                        composerImpl.updateRememberedValue(deleteAction)
                    }
                    // Both slots are filled just below, so requireNoNulls never throws here. The
                    // menu always lists edit first and then delete.
                    val items = arrayOfNulls<MenuItem>(2)
                    items[0] = edit
                    items[1] = MenuItem(deleteIcon, deleteText, false, false, deleteAction as Function0<*>, 26)
                    MenuViews.ActionMenu(null, items.requireNoNulls().asList(), false, null, composerImpl, 4096, 247)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
