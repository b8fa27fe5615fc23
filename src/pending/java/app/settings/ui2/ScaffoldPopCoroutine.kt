/*
 * Runs a two-stage navigation job on a ThreePaneScaffoldNavigator around a Mutex and uses the step
 * field to pick where a run resumes. It passes itself to the mutex's i, then calls the navigator's
 * g with the name PopUntilScaffoldValueChange. It then waits on a ScaffoldValueFlow built from a
 * value derived from the navigator. Values needed after a suspension are stored in the fields
 * before each call and read back by step. Once the mutex call has returned, every exit, normal or
 * thrown, calls unlock(null).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)

package app.settings.ui2

import kotlin.jvm.internal.Intrinsics
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.sync.Mutex

import com.dradenia.locus.settings.gui.SettingsActivity




/**
 * Suspend lambda that, while holding [lockArg], navigates [navArg] back until the scaffold value
 * changes and then waits until the observed scaffold value flow is done.
 */
@Suppress("UNCHECKED_CAST")
class ScaffoldPopCoroutine(
    @JvmField val lockArg: Mutex,
    @JvmField val navArg: ThreePaneScaffoldNavigator<*>,
    completion: kotlin.coroutines.Continuation<*>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion as kotlin.coroutines.Continuation<Any?>?), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * Set at step 0 before any suspension, so steps 1 to 3 can read it without failing the
     * lateinit check.
     */
    lateinit var heldLock: Mutex

    /**
     * Holds the navigator while step 1 or 2 may still need it; cleared before the final wait.
     */
    @JvmField
    var navController: ThreePaneScaffoldNavigator<*>? = null

    /**
     * Outer counter saved across suspensions; every path sets it to 0.
     */
    @JvmField
    var savedStep: Int = 0

    /**
     * Inner counter saved across suspensions; every path also leaves it at 0.
     */
    @JvmField
    var savedInnerStep: Int = 0

    /**
     * Resume point: 0 on a fresh instance, then 1 after the mutex call, 2 after the g call and 3
     * after the wait. Any other value throws IllegalStateException.
     */
    @JvmField
    var step: Int = 0

    /**
     * Copies only the constructor arguments, so the new instance starts at step 0 with empty saved
     * fields.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        return ScaffoldPopCoroutine(lockArg, navArg, completion)
    }

    /**
     * Runs a fresh copy from the start with a successful Unit result.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as kotlin.coroutines.Continuation<*>) as ScaffoldPopCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = step
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        val lock: Mutex
        val controller: ThreePaneScaffoldNavigator<*>
        val outerStep: Int
        var innerStep = 0
        when (label) {
            0 -> {
                result.throwOnFailure()
                lock = lockArg
                heldLock = lock
                controller = navArg
                navController = controller
                savedStep = 0
                step = 1
                // A marker return suspends this run. A direct return falls through with outerStep
                // 0, just as a resume at step 1 would.
                if (lock.i(this) === suspended) {
                    return suspended
                }
                outerStep = 0
            }
            1 -> {
                outerStep = savedStep
                controller = navController!!
                lock = heldLock
                // the lock is not held yet if acquiring it failed
                result.throwOnFailure()
            }
            // Resumed after the g call: a failed result unlocks the mutex before the error is
            // rethrown, because the mutex call returned before this point.
            2 -> {
                innerStep = savedInnerStep
                outerStep = savedStep
                controller = navController!!
                lock = heldLock
                try {
                    result.throwOnFailure()
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
            }
            // Resumed after the wait: unlock(null) runs whether or not the result is a failure,
            // and then the job ends.
            3 -> {
                lock = heldLock
                try {
                    result.throwOnFailure()
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                lock.unlock(null)
                return unit
            }
            else -> {
                Intrinsics.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            // A resume at step 2 skips the g call and goes straight to the wait.
            if (label < 2) {
                heldLock = lock
                navController = controller
                savedStep = outerStep
                savedInnerStep = 0
                step = 2
                if (controller.g("PopUntilScaffoldValueChange", this) === suspended) {
                    return suspended
                }
                innerStep = 0
            }
            heldLock = lock
            navController = null
            savedStep = outerStep
            savedInnerStep = innerStep
            step = 3
            val flagValue = SettingsActivity.flagValue
            val scaffoldValues: e9.e_2 = androidx.compose.runtime.d_2.m(g1.b_2(controller, 2))
            val waitResult = k80.o_2.t(ScaffoldValueFlow(scaffoldValues, 0), this)
            // Any result other than the marker is replaced by Unit and ignored.
            if ((if (waitResult !== suspended) unit else waitResult) === suspended) {
                return suspended
            }
        } catch (e: Throwable) {
            // A throw from g or from the wait unlocks the mutex before it is rethrown.
            lock.unlock(null)
            throw e
        }
        lock.unlock(null)
        return unit
    }
}
