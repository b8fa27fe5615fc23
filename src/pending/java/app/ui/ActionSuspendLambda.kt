/*
 * Gathers several unrelated suspend actions into one Function2, with kind choosing the branch and
 * deciding what target is cast to. invoke ignores its receiver and runs invokeSuspend on the
 * caller's continuation. Branches 0 to 4 each suspend on one call that receives index. Every other
 * kind, including the 5 set by the se.j_2 constructor, runs without suspending and is the only
 * branch that reads start.
 */
package app.ui

import com.dradenia.android.library.notifications.view.NotificationsBroadcastReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ActionSuspendLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val index: Int,
    private val start: Int
) : Function2<Any?, Continuation<Unit>, Any?> {

    /**
     * Takes start before index, the reverse of the primary constructor's order, and fixes kind to
     * 5 so that invokeSuspend takes its fallback branch.
     */
    constructor(target: se.j_2, start: Int, index: Int) : this(5, target, index, start)

    /**
     * Leaves start at 0, so a fallback branch reached through this constructor passes 0 as start.
     */
    constructor(target: Any?, index: Int, kind: Int) : this(kind, target, index, 0)

    /**
     * Returns the action's result, or the suspension marker when a branch suspends and completion
     * is resumed later.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Unit>): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion)

    private suspend fun invokeSuspend() {
        when (kind) {
            0 -> {
                // scroll the tab row by the distance to the requested offset
                val tabData = target as c1.b9_2
                val scrollState = tabData.a
                val spec = tabData.c
                // With index 300 and scrollState.a.g() returning 120, the call receives a delta of
                // 180.
                suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                    c0.o_2.i(scrollState, index - scrollState.a.g(), spec, cont)
                }
            }
            1 -> {
                val listState = (target as k0.c1_2).L
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> listState.e(index, cont) }
            }
            2 -> {
                val pagerState = target as l0.x_2
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> pagerState.i(cont) }
                // Runs only after the i call above has resumed, never while it is still pending.
                pagerState.u(pagerState.j(index), 0.0f, true)
            }
            3 -> {
                val useCase = (target as NotificationsBroadcastReceiver).component
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> useCase.a0(index, cont) }
            }
            4 -> {
                val useCase = (target as qf.m_2).f
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> useCase.a0(index, cont) }
            }
            else -> {
                val owner = target as se.j_2
                xa.c_2.l(owner.f, 0, null, null, null, 15)
                owner.f.m(kc.e_2.c(start, index))
            }
        }
    }
}
