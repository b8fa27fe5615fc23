/*
 * Launched by PageAnimationEndListener when the page transition ends. On the first run it sets
 * label to 1 and passes 100L and itself to expm1. If that call suspends, the coroutine later
 * resumes at label 1. Both paths then end the splash, refresh the system bar colors on the screen,
 * and finish with the same dumpStack call used by the other exit paths.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dradenia.android.library.core.features.startScreen

import kotlinx.coroutines.CoroutineScope
import o.dumpStack
import o.expm1
import kotlin.coroutines.Continuation
import o.isDaemon
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Exits the splash screen 100 ms after the page transition has finished.
 */
internal class PageDelayedAction(
    private val splashView: zar,
    private val screen: StartScreen,
    private val scope: CoroutineScope,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    /**
     * 0 on the first run and 1 after resuming from the wait; any other value throws in the when
     * below.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                // When the call returns COROUTINE_SUSPENDED, control leaves here and the exit
                // steps run on resume. Otherwise they run at once in this call.
                if (expm1.MediaBrowserCompatCustomActionResultReceiver(100L, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // exit splash screen
        splashView.write()

        // re-set system bars again
        screen.refreshSystemBarsColors()

        // It gets the scope's am_() value passed through isDaemon.read, and it runs after the bar
        // colors have been refreshed.
        dumpStack.RemoteActionCompatParcelizer.read(isDaemon.read(scope.am_()), null, 1, null)
        return Unit
    }

    fun execute(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        return (create(coroutineScope, continuation) as PageDelayedAction).invokeSuspend(Result.success(Unit))
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        return execute(coroutineScope, continuation)
    }

    /**
     * value is ignored because the scope is already held as a field; only the completion changes
     * per run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PageDelayedAction(splashView, screen, scope, completion as Continuation<Any?>)
            as Continuation<Unit>
    }
}
