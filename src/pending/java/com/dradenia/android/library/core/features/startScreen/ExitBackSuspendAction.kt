/*
 * Coroutine body for events of type zzwa that StartScreenContent hands to
 * zzry.IconCompatParcelizer. For each event, execute makes a fresh instance that holds the event
 * and runs it once without suspending. The screen's startMainActivity is called only when the
 * event is the StartScreen.StartMainActivity object; every other event passes through with no
 * effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dradenia.android.library.core.features.startScreen

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import o.zzwa
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Handles events of the bar; forwards to the main activity when requested.
 */
internal class ExitBackSuspendAction(
    private val screen: StartScreen,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<zzwa, Continuation<in Unit>, Any?> {

    var label = 0
    var event: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        // The body never suspends, so 0 is the only valid label, and any other value throws.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        // event is set only by create, so this check sees the event only on an instance that
        // create built.
        if (event is StartScreen.StartMainActivity) {
            screen.startMainActivity()
        }
        return Unit
    }

    override fun invoke(event: zzwa, continuation: Continuation<in Unit>): Any? {
        return execute(event, continuation)
    }

    fun execute(event: zzwa, continuation: Continuation<in Unit>): Any? {
        // Each call goes through create, so every event gets its own instance, and the instance
        // built by the constructor keeps a null event.
        return (create(event, continuation) as ExitBackSuspendAction).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val action = ExitBackSuspendAction(screen, completion as Continuation<Any?>)
        action.event = value
        return action as Continuation<Unit>
    }
}
