/*
 * Side effect that StartScreenPageContent hands to getEmail with the current loading result. Each
 * run is built by create, which copies the result, splash view and screen and stores the launching
 * scope. It never suspends. It ends the splash, hides the bar, sets the finished flag and calls
 * dumpStack only when the result is a RemoteActionCompatParcelizer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dradenia.android.library.core.features.startScreen

import kotlinx.coroutines.CoroutineScope
import o.dumpStack
import kotlin.coroutines.Continuation
import o.getOverlay
import o.isDaemon
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import o.zzfnzzazzb
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Runs whenever the loading result of the page changes and exits the splash screen once
 * loading is done.
 */
internal class StartScreenPageResultAction(
    private val result: zzfnzzazzb<Unit>?,
    private val splashView: zar,
    private val screen: StartScreen,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    var label = 0
    private var scope: Any? = null

    override fun invokeSuspend(value: Any?): Any? {
        // The body never suspends, so 0 is the only valid label.
        COROUTINE_SUSPENDED
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        getOverlay.RemoteActionCompatParcelizer(value)
        // scope is set only by create, so the body must run on an instance built through create or
        // execute.
        val coroutineScope = scope as CoroutineScope
        // IconCompatParcelizer and null results do nothing here, so the splash stays until a later
        // result of this type arrives.
        if (result is zzfnzzazzb.RemoteActionCompatParcelizer) {
            // exit splash screen
            splashView.write()

            screen.pageSwitcher().MediaDescriptionCompat().RemoteActionCompatParcelizer(false)
            screen.pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)
            dumpStack.RemoteActionCompatParcelizer.read(isDaemon.read(coroutineScope.am_()), null, 1, null)
        }
        return Unit
    }

    fun execute(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // Builds a new instance through create, so scope holds the launching scope, and runs it
        // once with Unit.
        return (create(coroutineScope, continuation) as StartScreenPageResultAction).invokeSuspend(Unit)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        return execute(coroutineScope, continuation)
    }

    /**
     * The result the action was made with is carried into each new instance; only the scope and
     * the completion change per run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val action = StartScreenPageResultAction(result, splashView, screen, completion as Continuation<Any?>)
        action.scope = value
        return action as Continuation<Unit>
    }
}
