/*
 * Runs one of two suspendable jobs, chosen by kind, and uses the step field to pick where a run
 * resumes. Kind 0 first passes itself to the lock's i. It then adds an entry built from the
 * category id to the navigator and calls the navigator. Last, it waits on a ScaffoldValueFlow
 * built from a value derived from the navigator; once the lock call has returned, every exit,
 * normal or thrown, calls lock.f(null). Kind 1 keeps writing a text-and-flag pair into the status
 * state from the latest location, pausing on a 500 millisecond value between passes. Before each
 * suspending call, locals that must outlive it are copied into the saved fields and read back by
 * step on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.settings.ui2

import app.dispatch.e0_2

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.gui.SettingsActivity
import com.dradenia.locus.settings.gui.SettingsCategoryId

import app.lambda.e1_2
import app.lambda.m1_2


import kotlinx.coroutines.CoroutineScope


import locus.api.objects.extra.Location

import app.ui7.t2_2


import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Suspend lambda with two variants: [kind] 0 opens a settings category in the navigator while
 * holding a lock, [kind] 1 keeps a location status text updated until a usable fix arrives.
 */
@Suppress("UNCHECKED_CAST")
class LocationStatusCoroutine : kotlin.coroutines.jvm.internal.SuspendLambda, kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<Any?>, Any?> {

    /**
     * Holds the navigator across kind 0 suspensions and the status state across kind 1
     * suspensions; kind 0 clears it to null before its final wait.
     */
    @JvmField
    var savedTarget: Any? = null

    /**
     * Kind 0 stores an outer counter that is always 0 here; kind 1 stores the loop bound, which is
     * Int.MAX_VALUE.
     */
    @JvmField
    var savedLimit: Int = 0

    /**
     * Kind 1 stores the index of the pass that suspended, so a resume continues at that index plus
     * one; kind 0 stores an inner counter that stays 0.
     */
    @JvmField
    var savedIndex: Int = 0

    /**
     * Resume point: 0 on a fresh instance, then the number of the suspending call last reached.
     * Kind 0 uses 1 to 3 and kind 1 uses only 1; any other value ends in the resume-before-invoke
     * report.
     */
    @JvmField
    var step: Int = 0

    /**
     * Holds the lock for kind 0 and the view model for kind 1 across suspensions.
     */
    @JvmField
    var savedOwner: Any? = null

    /**
     * Fixed by the constructor used: 0 for the lock, navigator and category form, 1 for the view
     * model, location and status form.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 0 keeps the lock here, and create copies it from this field. Kind 1 leaves it null at
     * construction and uses it only to carry the location state across a pause.
     */
    @JvmField
    var source: Any? = null

    /**
     * The navigator for kind 0 and the view model for kind 1; create passes it on to the copy.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    @JvmField
    var state: Any? = null

    /**
     * Kind 0 form: the lock goes into source, which the kind 0 path never reassigns, so create can
     * still copy it after the state field has been reused.
     */
    constructor(
        lock: q80.a_2,
        navigator: g1.d_2,
        id: SettingsCategoryId,
        completion: kotlin.coroutines.Continuation<*>?
    ) : super(2, completion as kotlin.coroutines.Continuation<Any?>?) {
        kind = 0
        source = lock
        target = navigator
        payload = id
    }

    /**
     * Kind 1 form: the location state goes into state, which the kind 1 path never reassigns
     * because it saves the location into source, so create still finds the original value.
     */
    constructor(
        viewModel: xk.a_2,
        location: State<Location?>,
        status: MutableState<kotlin.Pair<app.ui7.LabelSpec, Boolean>?>,
        completion: kotlin.coroutines.Continuation<*>?
    ) : super(2, completion as kotlin.coroutines.Continuation<Any?>?) {
        kind = 1
        target = viewModel
        state = location
        payload = status
    }

    /**
     * Builds a new instance with the same constructor arguments and the given completion, choosing
     * the constructor by kind; the value argument is not used.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        val kindValue = kind
        val payloadValue = payload
        val targetValue = target
        when (kindValue) {
            0 -> return LocationStatusCoroutine(
                source as q80.a_2,
                targetValue as g1.d_2,
                payloadValue as SettingsCategoryId,
                completion
            )
            else -> return LocationStatusCoroutine(
                targetValue as xk.a_2,
                state as State<Location?>,
                payloadValue as MutableState<kotlin.Pair<app.ui7.LabelSpec, Boolean>?>,
                completion
            )
        }
    }

    /**
     * Both branches do the same thing: they create a fresh copy bound to completion and run it
     * from step 0 with Unit as the result.
     */
    override fun invoke(scope: CoroutineScope, completion: kotlin.coroutines.Continuation<Any?>): Any? {
        val kindValue = kind
        val unit = Unit
        when (kindValue) {
            0 -> return (create(scope, completion) as LocationStatusCoroutine).invokeSuspend(unit)
            else -> return (create(scope, completion) as LocationStatusCoroutine).invokeSuspend(unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val kindValue = kind
        val unit = Unit
        val payloadValue = payload
        val suspended = x40.a_2.COROUTINE_SUSPENDED
        val targetValue = target
        when (kindValue) {
            0 -> {
                val label = step
                val lock: q80.a_2
                val navigator: g1.d_2
                val outerStep: Int
                var innerStep = 0
                var categoryId: SettingsCategoryId? = null
                when (label) {
                    0 -> {
                        da.a_2.L(result)
                        lock = source as q80.a_2
                        navigator = targetValue as g1.d_2
                        categoryId = payloadValue as SettingsCategoryId
                        // Locals are saved before the lock call so that a resume at step 1 can
                        // rebuild them; state holds the category id for this one suspension.
                        savedOwner = lock
                        savedTarget = navigator
                        state = categoryId
                        savedLimit = 0
                        step = 1
                        // A marker return suspends this run, which later resumes at step 1; any
                        // other return falls through with outerStep 0, as a resume would.
                        if (lock.i(this) === suspended) {
                            return suspended
                        }
                        outerStep = 0
                    }
                    1 -> {
                        outerStep = savedLimit
                        categoryId = state as SettingsCategoryId?
                        navigator = savedTarget as g1.d_2
                        lock = savedOwner as q80.a_2
                        // the lock is not held yet if acquiring it failed
                        da.a_2.L(result)
                    }
                    // Resumed after the navigator call. If checking the result throws, f(null)
                    // runs on the lock before the error is rethrown, since the lock call returned
                    // before this point.
                    2 -> {
                        innerStep = savedIndex
                        outerStep = savedLimit
                        navigator = savedTarget as g1.d_2
                        lock = savedOwner as q80.a_2
                        try {
                            da.a_2.L(result)
                        } catch (e: Throwable) {
                            lock.f(null)
                            throw e
                        }
                    }
                    // Resumed after the final wait: f(null) runs on the lock whether or not the
                    // result check throws, and then the job ends.
                    3 -> {
                        lock = savedOwner as q80.a_2
                        try {
                            da.a_2.L(result)
                        } catch (e: Throwable) {
                            lock.f(null)
                            throw e
                        }
                        lock.f(null)
                        return unit
                    }
                    else -> {
                        // Reached only when step is outside 0 to 3.
                        e0_2.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // Steps 0 and 1 still need the navigator call; a resume at step 2 skips
                    // straight to the wait.
                    if (label < 2) {
                        val detailRole: m1_2 = e1.d_2.d
                        savedOwner = lock
                        savedTarget = navigator
                        // State is cleared here because the category id is not read again after
                        // this point.
                        state = null
                        savedLimit = outerStep
                        savedIndex = 0
                        step = 2
                        // An entry made of detailRole and the category id is added to navigator.a
                        // before navigator.a is called with this continuation.
                        navigator.a.add(e1_2(detailRole, categoryId))
                        val navigateResult = navigator.a(this)
                        // Any result other than the marker is replaced by Unit and ignored; only
                        // the marker causes a return.
                        if ((if (navigateResult !== suspended) unit else navigateResult) === suspended) {
                            return suspended
                        }
                        innerStep = 0
                    }
                    savedOwner = lock
                    // Nothing after a resume at step 3 reads the navigator, so its saved reference
                    // is dropped.
                    savedTarget = null
                    savedLimit = outerStep
                    savedIndex = innerStep
                    step = 3
                    val flagValue = SettingsActivity.flagValue
                    val scaffoldValues: e9.e_2 = androidx.compose.runtime.d_2.m(g1.b_2(navigator, 2))
                    val waitResult = k80.o_2.t(ScaffoldValueFlow(scaffoldValues, 0), this)
                    if ((if (waitResult !== suspended) unit else waitResult) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    lock.f(null)
                    throw e
                }
                // Reached when the wait completes without suspending.
                lock.f(null)
                return unit
            }
            else -> {
                // Kind 1 starts from the constructor values; a resume replaces them with the
                // copies saved before the pause.
                var locationState = state as State<Location?>
                var viewModel = targetValue as xk.a_2
                val label = step
                val limit: Int
                val statusState: MutableState<kotlin.Pair<app.ui7.LabelSpec, Boolean>?>
                var index: Int
                // Step 1 is the only resume point of kind 1, reached after the pause at the end of
                // a pass.
                if (label != 0) {
                    if (label != 1) {
                        e0_2.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val lastIndex = savedIndex
                    limit = savedLimit
                    statusState = savedTarget as MutableState<kotlin.Pair<app.ui7.LabelSpec, Boolean>?>
                    locationState = source as State<Location?>
                    viewModel = savedOwner as xk.a_2
                    da.a_2.L(result)
                    // This matches the index++ that a pause returning without suspension would
                    // have done.
                    index = lastIndex + 1
                } else {
                    da.a_2.L(result)
                    // When the view model's w0 value has C set, Q0 gets the current location once
                    // and no loop runs.
                    if ((viewModel.w0.value as xk.b_2).C) {
                        viewModel.Q0(locationState.value)
                        return unit
                    }
                    gr.l_2.g()
                    statusState = payloadValue as MutableState<kotlin.Pair<app.ui7.LabelSpec, Boolean>?>
                    // The bound is Int.MAX_VALUE and the loop body has no break, so passes
                    // continue until a call inside it throws or the index reaches that bound.
                    limit = Int.MAX_VALUE
                    index = 0
                }
                while (index < limit) {
                    val location = locationState.value
                    // Each pass has three cases. A location passing iy.a_2.c0 goes to Q0 and the
                    // status is left as it is. One passing f0 shows the network text with a true
                    // flag. Anything else, including null, shows the waiting text with a false
                    // flag.
                    if (location != null && iy.a_2.c0(location)) {
                        viewModel.Q0(locationState.value)
                    } else {
                        val networkLocation = locationState.value
                        if (networkLocation != null && iy.a_2.f0(networkLocation)) {
                            val accuracy: Number? = locationState.value?.c(13.toByte())
                            val accuracyText: t2_2
                            // A null value falls back to the unknown-accuracy string. Otherwise
                            // the float is formatted and becomes the argument of accuracy_X, which
                            // in turn is the argument of location_only_from_network_X.
                            if (accuracy != null) {
                                val floatValue = accuracy.toFloat()
                                val formatted = sd.b_2.e(jc.l_2.q(), floatValue).toString()
                                accuracyText = t2_2(R.string.accuracy_X, arrayOf(t2_2(formatted, 0)), 0L, 252)
                            } else {
                                accuracyText = t2_2(R.string.unknown_accuracy, arrayOf<t2_2>(), 0L, 252)
                            }
                            val networkText = t2_2(R.string.location_only_from_network_X, arrayOf(accuracyText), 0L, 252)
                            statusState.value = kotlin.Pair(networkText, true)
                        } else {
                            // count the trailing dots of the previous text to animate the ellipsis
                            val previousText = statusState.value?.a?.a?.b
                            // The backward scan stops at the last character that is not a dot and
                            // keeps what follows it. A text ending in two dots gives 2; a text
                            // with no trailing dot leaves an empty suffix and gives 0; a text made
                            // only of dots keeps its whole length.
                            val dotCount: Int
                            if (previousText != null) {
                                var trailing: String = previousText
                                var i = trailing.length - 1
                                while (-1 < i) {
                                    if (trailing[i] != '.') {
                                        i++
                                        trailing = trailing.substring(i)
                                        break
                                    }
                                    i--
                                }
                                dotCount = trailing.length
                            } else {
                                dotCount = 0
                            }
                            val waitingText = t2_2(R.string.waiting_for_gnss, arrayOf<t2_2>(), 0L, 252)
                            // dotCount % 3 + 1 cycles the ellipsis: 0 trailing dots before gives 1
                            // dot, 1 gives 2, 2 gives 3, and 3 gives 1 again.
                            val ellipsis = (".").repeat(dotCount % 3 + 1)
                            val statusText = waitingText.append(t2_2(ellipsis, 0))
                            statusState.value = kotlin.Pair(statusText, false)
                        }
                    }
                    // Before the pause, every local the next pass needs is stored and step is set
                    // to 1, so a resume continues the loop with the following index.
                    val delayDuration = da0.a_2.L(500, f80.c_2.MILLISECONDS)
                    savedOwner = viewModel
                    source = locationState
                    savedTarget = statusState
                    savedLimit = limit
                    savedIndex = index
                    step = 1
                    if (h80.e0_2.m(delayDuration, this) === suspended) {
                        return suspended
                    }
                    // Taken only when the pause returns without suspending.
                    index++
                }
                return unit
            }
        }
    }
}
