/*
 * Provides two composable bodies, chosen by kind. Kind 0 turns a modifier into a drag-handle
 * modifier for a reorderable item. It remembers two states, a coroutine scope and three handler
 * lambdas, so they survive recomposition and are rebuilt only when their inputs change. Any other
 * kind runs one list item's content: it works out whether the item scope changed, then either
 * skips the group or registers a HandlerLambda effect, reports the item to the list state and
 * calls the content block.
 */
package app.editor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

class ContentLambda(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val block: Function<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = if (kind == 0) {
        val onDragStarted = arg2 as (g2.b_2) -> Any?
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        val onDragStopped = block as () -> Any?
        val itemScope = arg0 as ReorderItemScope
        // Every startReplaceGroup is matched by an endReplaceGroup, and this outermost group
        // closes just before the result is returned.
        composer.startReplaceGroup(231415144)
        composer.startReplaceGroup(-1020090083)
        var realState = composer.rememberedValue()
        // Composer.Empty means nothing was remembered yet, so the state is created on the first
        // composition and reused afterwards.
        if (realState === Composer.Empty) {
            realState = mutableStateOf(g2.b_2(0L))
            composer.updateRememberedValue(realState)
        }
        val realState3 = realState as MutableState<*>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020087938)
        var realState2 = composer.rememberedValue()
        if (realState2 === Composer.Empty) {
            realState2 = mutableStateOf(androidx.compose.ui.unit.IntSize.Zero)
            composer.updateRememberedValue(realState2)
        }
        val realState4 = realState2 as MutableState<*>
        composer.endReplaceGroup()
        var realState5 = composer.rememberedValue()
        if (realState5 === Composer.Empty) {
            val compositionScope = k1.r_2.n(composer)
            val holder = k1.u_2(compositionScope)
            composer.updateRememberedValue(holder)
            realState5 = holder
        }
        val coroutineScope = (realState5 as k1.u_2).a
        composer.startReplaceGroup(-1020083824)
        var realState6 = composer.rememberedValue()
        if (realState6 === Composer.Empty) {
            // This lambda shares the same two state objects as the ActionLambda2 built below, so
            // both work on one set of values.
            realState6 = a2.w_2(1, realState3, realState4)
            composer.updateRememberedValue(realState6)
        }
        val realState7 = realState6 as (Any?) -> Any?
        composer.endReplaceGroup()
        val layoutModifier = w2.e0_2.p(modifier, realState7)
        val state = itemScope.state
        val key = itemScope.key

        // The handle is enabled when the derived condition over key and state holds, or whenever
        // no drag is in progress at all.
        val enabled =
            derivedStateOf(ap.g_2(2, key, state) as () -> Boolean).value || !itemScope.state.dragInProgress.value
        val handleOptions = arg1 as HandleOptions
        composer.startReplaceGroup(-1020069521)
        // Using or instead of || runs every changed check on each pass, so the composer makes the
        // same comparisons even after an earlier one reports a change.
        val invalid = composer.changedInstance(coroutineScope) or composer.changed(itemScope) or
                composer.changed(onDragStarted)
        var realState8 = composer.rememberedValue()
        if (invalid || realState8 === Composer.Empty) {
            // Kind 0 launches work in coroutineScope and then calls onDragStarted. It is rebuilt
            // whenever the scope, the item scope or that callback changes.
            realState8 = ActionLambda2(
                coroutineScope,
                onDragStarted,
                itemScope,
                realState3,
                realState4,
                0,
            )
            composer.updateRememberedValue(realState8)
        }
        val realState9 = realState8 as (Any?) -> Any?
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020052768)
        val invalid2 = composer.changed(itemScope) or composer.changed(onDragStopped)
        var realState10 = composer.rememberedValue()
        if (invalid2 || realState10 === Composer.Empty) {
            realState10 = ap.g_2(1, itemScope, onDragStopped)
            composer.updateRememberedValue(realState10)
        }
        val realState11 = realState10 as () -> Any?
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020048579)
        val invalid3 = composer.changed(itemScope)
        var realState12 = composer.rememberedValue()
        if (invalid3 || realState12 === Composer.Empty) {
            realState12 = a2.n_2(itemScope, 2)
            composer.updateRememberedValue(realState12)
        }
        val realState13 = realState12 as (Any?, Any?) -> Any?
        composer.endReplaceGroup()
        val result = a2.a_2.a(
            layoutModifier,
            DragHandleElement(
                state,
                realState11,
                enabled,
                handleOptions,
                realState9,
                realState13,
            ),
        )
        composer.endReplaceGroup()
        result
    }
    else {
        val itemScope = p1 as x.w_2
        val composer = p2 as Composer
        var intValue = (p3 as Number).toInt()
        val list = arg0 as SnapshotStateList<*>
        val listState = arg2 as x.q_2
        // Bits 1 and 2 hold the item scope's change status. When the caller left them at 0, this
        // computes it, using changedInstance if bit 3 is set, and stores 4 for changed or 2 for
        // unchanged.
        if ((intValue and 6) == 0) {
            val changed = if ((intValue and 8) == 0) composer.changed(itemScope) else composer.changedInstance(itemScope)
            intValue = intValue or (if (changed) 4 else 2)
        }
        // The body is skipped only when the masked flags equal 18 and the composer is skipping.
        // For example, flags 0 become 2 above, and 2 and 0x13 is 2, not 18, so the body runs.
        if ((intValue and 0x13) != 18 || !composer.skipping) {
            val invalid = composer.changed(list) or composer.changedInstance(arg1) or
                    composer.changedInstance(listState)
            var effect = composer.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                // Rebuilt when the list, arg1 or the list state changes.
                effect = HandlerLambda(list, arg1, listState, 4)
                composer.updateRememberedValue(effect)
            }
            k1.r_2.c(itemScope, effect as (Any?) -> Any?, composer)
            listState.d.m(arg1, (itemScope as x.x_2).a)
            var itemHolder = composer.rememberedValue()
            if (itemHolder === Composer.Empty) {
                // Created once for this item slot and handed unchanged to every later call of the
                // content block.
                itemHolder = x.k()
                composer.updateRememberedValue(itemHolder)
            }
            (block as ComposableLambda).invoke(itemHolder as x.k, arg1, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
}
