/*
 * Runs one of many small suspend blocks as a single resumable coroutine object, chosen by blockId:
 * ids 0 through 28 each have their own case, and any other id, which the two-argument constructor
 * sets as 29, runs the clipboard block. invoke calls create, which builds a fresh instance that
 * copies the captured arg1 to arg3 and puts the invoked value in the slot its block group reads,
 * then starts invokeSuspend with a successful Unit. Inside each block, label records the next
 * resume point: it is written before each suspending call, and when the callee returns
 * COROUTINE_SUSPENDED the block returns that marker too and later resumes with the callee's result
 * as its input. Locals needed after a suspension are parked in arg1 to arg3 and read back on
 * resumption, while blocks 24, 25, 27 and 28 run in private helpers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.coroutines

import app.classmap.CommonUtils
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.awaitClose
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import app.async2.g0_2
import app.ui.SwipeDismissState as aa_2
import androidx.compose.material3.SwipeToDismissBoxValue as ba_2
import app.ui.f0_2
import app.ui.l2_2
import androidx.compose.material3.SheetValue as p9_2
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.android.library.store.domain.model.purchase.PurchasePremiumForLoCoinsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import kotlinx.coroutines.CoroutineScope
import app.ui4.m0_2
import app.ui4.t0_2
import app.compose.lazy.w_2
import app.util7.l0_2
import app.ui.helpers.h0_2
import app.ui.helpers.i0_2
import java.io.File
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import app.compose.lambda.e1_2
import app.compose.lambda.x_2
import k1.f2_2
import k1.m1_2
import k1.w1_2
import locus.api.objects.extra.Location
import app.filemanager2.d0_2
import app.reflect2.o3_2
import app.route2.y_2
import y2.g1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Several suspend blocks in one class: [blockId] picks the block, [label] is its resume point
 * and [arg1], [arg2], [arg3] hold the captured values and the values kept across suspensions.
 */
class CoroutineBody : kotlin.coroutines.jvm.internal.SuspendLambda, kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running block: 0 on first entry, and each suspending step writes its own
     * number before the call so the next invokeSuspend continues right after it; a value the block
     * never writes ends in IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed at construction and read in two places: create uses it to decide which slots a new
     * instance copies and where the invoked value goes, and invokeSuspend uses it to pick the
     * block body.
     */
    @JvmField
    val blockId: Int

    /**
     * In the default block this holds the ProducerScope that create receives as its value; it is
     * stored again before the first suspension and cleared before awaitClose. In blocks 0 to 28 it
     * carries a captured input.
     */
    @JvmField
    var arg3: Any? = null

    /**
     * Receives the create value for blocks 1, 10, 11, 13, 14, 15, 17, 18 and 27. In many blocks it
     * also holds a local that must survive a suspension, such as the iterator in block 2 or the
     * press in block 3.
     */
    @JvmField
    var arg1: Any? = null

    /**
     * Captured in most blocks. For blocks 5 and 20, create stores its value here, and those blocks
     * later overwrite it with state they need after resuming: tableStates in block 5 and the scope
     * in block 20.
     */
    @JvmField
    var arg2: Any? = null

    /**
     * Full-capture form that create uses for blocks 4, 6, 7, 8, 9, 16 and 21 to 26, copying all
     * three captured values; the arity passed to SuspendLambda is 2.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, continuation: kotlin.coroutines.Continuation<Any?>?, blockId: Int) : super(2, continuation) {
        this.blockId = blockId
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Always sets blockId to 29, so an instance made this way runs the clipboard block in the else
     * branch; create calls it with arity 2 and sets arg3 afterwards.
     */
    constructor(arity: Int, continuation: kotlin.coroutines.Continuation<Any?>?) : super(arity, continuation) {
        this.blockId = 29
    }

    /**
     * Used for blocks 5 and 20: only arg3 is captured, arg1 starts null and create fills arg2 with
     * its value.
     */
    constructor(blockId: Int, arg3: Any?, continuation: kotlin.coroutines.Continuation<Any?>?) : super(2, continuation) {
        this.blockId = blockId
        this.arg3 = arg3
    }

    /**
     * Copies arg2 and arg3 only and leaves arg1 null; create uses it for blocks that either ignore
     * the invoked value or put it into arg1 right after.
     */
    constructor(arg2: Any?, arg3: Any?, continuation: kotlin.coroutines.Continuation<Any?>?, blockId: Int) : super(2, continuation) {
        this.blockId = blockId
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Block 24: chooses one of two awaited calls on sheetState.a by whether the target in arg1
     * equals PartiallyExpanded (f for that value, b for any other). Once that call completes, with
     * or without suspending, it sets the MutableState in arg3 to true. A failed result skips that
     * assignment, because the resume check runs first.
     */
    private fun runExpandFlow(p1: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // On label 0, p1 is the Unit that invoke passes in; it is still checked, so a
                // failed Result handed to a fresh start is raised rather than ignored.
                CommonUtils.throwIfFailure(p1)
                val targetValue = arg1 as p9_2
                val sheetState = arg2 as f0_2
                if (targetValue == p9_2.PartiallyExpanded) {
                    val anchors = sheetState.a
                    // label is written before the call: if the call returns COROUTINE_SUSPENDED,
                    // the later resumption must land in case 1 and not restart at 0.
                    label = 1
                    if (anchors.f(this) === suspended) {
                        return suspended
                    }
                } else {
                    val anchors = sheetState.a
                    label = 2
                    if (anchors.b(this) === suspended) {
                        return suspended
                    }
                }
            }
            // Both branches resume into the same tail, so labels 1 and 2 differ only in which call
            // was awaited.
            1, 2 -> CommonUtils.throwIfFailure(p1)
            else -> {
                // Reached for any label this block never sets, for example an instance resumed
                // without having been started through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        (arg3 as MutableState<Any?>).value = true
        return Unit
    }

    /**
     * Block 25: builds a flow from the SwipeDismissState in arg1 through
     * androidx.compose.runtime.d_2.m and passes it to flow.b with an a1.y0_2 collector made from
     * arg2 and arg3. The block returns Unit only once that call has completed.
     */
    private fun runSuspendFlow(p1: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CommonUtils.throwIfFailure(p1)
                val sheet = arg1 as aa_2
                val flow = androidx.compose.runtime.d_2.m(pg.f_2(sheet, 14))
                val collector = a1.y0_2(12, arg2 as rl.c_2, arg3 as h2.s)
                // One suspension point: on resume, only the failure check runs before returning
                // Unit.
                label = 1
                if (flow.b(collector, this) === suspended) {
                    return suspended
                }
            }
            1 -> CommonUtils.throwIfFailure(p1)
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }

    /**
     * Block 27: runs the Function2 in arg2 with the CoroutineScope from arg1 and reports the
     * outcome to the a4.i_2 in arg3 instead of throwing. A value goes to a(value), a
     * CancellationException sets d and may clear the held references, and any other Throwable goes
     * to b(throwable). Since each of these paths ends in return Unit, the caller of this coroutine
     * does not see a failure of the Function2.
     */
    private fun runWithCancelHandling(p1: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val completer = arg3 as a4.i_2
        // label 0 means the Function2 has not run yet; label 1 means it suspended and p1 now
        // carries its result.
        val firstRun = when (label) {
            0 -> true
            1 -> false
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // scope is read only on the first run; on resumption it stays null because the Function2
        // is not invoked again.
        var scope: CoroutineScope? = null
        if (firstRun) {
            CommonUtils.throwIfFailure(p1)
            scope = arg1 as CoroutineScope
        }
        // The try spans both the call and the resumed result, so a failed Result arriving on
        // resume goes through the same catch clauses as a synchronous throw.
        try {
            val value: Any?
            if (firstRun) {
                val block = arg2 as kotlin.jvm.functions.Function2<Any?, Any?, Any?>
                label = 1
                // label becomes 1 before the call, since the Function2 receives this instance as
                // its continuation and resumes it with its result.
                value = block.invoke(scope, this)
                if (value === suspended) {
                    return suspended
                }
            } else {
                CommonUtils.throwIfFailure(p1)
                value = p1
            }
            // Reached with either the direct return value or the resumed one, so a(...) is called
            // once for each completed run.
            completer.a(value)
        } catch (cancellation: CancellationException) {
            // d is set before the cancel attempt, so it is true whether or not the future could be
            // cancelled.
            completer.d = true
            val future = completer.b
            // The three references are cleared only when there is a future and its cancel(true)
            // returns true; with no future, or a cancel that returns false, a, b and c keep their
            // values.
            if (future != null && future.b.cancel(true)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        } catch (throwable: Throwable) {
            // Catches everything else, including an exception that throwIfFailure raises on
            // resumption.
            completer.b(throwable)
        }
        return Unit
    }

    /**
     * Block 28: awaits ss.k.a.a with the ss.b_2 request in arg2, then reads screen.C and awaits
     * ss.k.a.o with an empty ss.f_2 array. It passes that result to m on the tasks object and
     * finally calls m on screen.f. The two awaited calls run in this order, and the second never
     * starts if the first fails.
     */
    private fun runSubmitTask(p1: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val screen = arg3 as ts.e_2
        val tasks: xa.c_2
        val value: Any?
        when (label) {
            // Labels 0 and 1 share this branch: 0 makes the first call, 1 means that call has
            // already finished, and both continue into the second call.
            0, 1 -> {
                if (label == 0) {
                    CommonUtils.throwIfFailure(p1)
                    val request = arg2 as ss.b_2
                    label = 1
                    if (ss.k.a.a(request, this) === suspended) {
                        return suspended
                    }
                } else {
                    CommonUtils.throwIfFailure(p1)
                }
                // screen.C is read only after the first call completes and is kept in arg1, since
                // the second call may suspend and a plain local would not survive that.
                tasks = screen.C
                arg1 = tasks
                label = 2
                value = ss.k.a.o(arrayOf<ss.f_2>(), this)
                if (value === suspended) {
                    return suspended
                }
            }
            2 -> {
                // Resuming after the second call: tasks comes back from arg1, and p1 is the value
                // that call produced.
                tasks = arg1 as xa.c_2
                CommonUtils.throwIfFailure(p1)
                value = p1
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // tasks.m receives the second call's result whether it came back directly or through
        // resumption.
        tasks.m(value)
        screen.f.m("")
        return Unit
    }

    /**
     * Builds the instance that actually runs, so each invoke works on its own label and argument
     * slots. Captured slots are copied per group, and the incoming value goes where its block
     * reads it. For example, blockId 13 yields arg1 = value with arg2 and arg3 copied, while
     * blockId 5 yields arg2 = value with only arg3 copied. The default group copies nothing and
     * stores the value in arg3.
     */
    override fun create(value: Any?, anyCompletion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        val completion = anyCompletion as kotlin.coroutines.Continuation<Any?>
        when (blockId) {
            // These blocks ignore the invoked value; arg1 starts null and holds locals across
            // suspensions.
            0, 2, 3, 12, 19, 28 -> return CoroutineBody(arg2, arg3, completion, blockId)
            // These blocks read the invoked value from arg1.
            1, 10, 11, 13, 14, 15, 17, 18, 27 -> {
                val body = CoroutineBody(arg2, arg3, completion, blockId)
                body.arg1 = value
                return body
            }
            // Blocks 5 and 20 read the invoked value from arg2 instead.
            5, 20 -> {
                val body = CoroutineBody(blockId, arg3, completion)
                body.arg2 = value
                return body
            }
            // All three captured values are copied, and the invoked value is dropped.
            4, 6, 7, 8, 9, 16, 21, 22, 23, 24, 25, 26 -> return CoroutineBody(arg1, arg2, arg3, completion, blockId)
            else -> {
                // The two-argument constructor fixes blockId 29, so any id not listed above is
                // routed to the clipboard block, whose scope arrives as the invoked value in arg3.
                val body = CoroutineBody(2, completion)
                body.arg3 = value
                return body
            }
        }
    }

    /**
     * Entry point when this object is called as a Function2: p1 is the invoked value and p2 the
     * completion. A fresh instance from create is started with a successful Unit, so its label 0
     * check passes, and the receiver's own label and slots are left as they were.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<*>) as CoroutineBody).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // p1 is the raw content of the Result, which can still be a failure; each case checks it
        // with CommonUtils.throwIfFailure before reading it as a value.
        val p1: Any? = result.value
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        when (blockId) {
            // Block 0: when painter.M is non-null, the request is built with true and handed to
            // that object, and the state it returns is applied with i_2.k directly. Otherwise the
            // request is built with false and executed through input.a.c, and its result is mapped
            // to a state before i_2.k applies it. For example, a u9.e_2 result whose a is null
            // still yields a d_2 state, only with a null image.
            0 -> {
                val input = arg3 as b_2
                val painter = arg2 as i_2
                val target: i_2
                val imageResult: Any?
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val interceptor = painter.M
                        if (interceptor != null) {
                            // The boolean passed to i_2.j is the only difference between the two
                            // request builds.
                            val imageRequest = i_2.j(painter, input.b, true)
                            val loader = input.a
                            label = 1
                            val state = interceptor.a(loader, imageRequest, this)
                            if (state === suspended) {
                                return suspended
                            }
                            i_2.k(painter, state as g_2)
                            // This path returns here and never reaches the result mapping below.
                            return Unit
                        }
                        val imageRequest = i_2.j(painter, input.b, false)
                        val loader = input.a
                        // painter is parked in arg1 as the target for case 2, whose image
                        // conversion reads target.L after resuming.
                        arg1 = painter
                        label = 2
                        imageResult = loader.c(imageRequest, this)
                        if (imageResult === suspended) {
                            return suspended
                        }
                        target = painter
                    }
                    // Resumed after painter.M.a: p1 is already a g_2 state and is applied as it
                    // is.
                    1 -> {
                        CommonUtils.throwIfFailure(p1)
                        i_2.k(painter, p1 as g_2)
                        return Unit
                    }
                    2 -> {
                        target = arg1 as i_2
                        CommonUtils.throwIfFailure(p1)
                        imageResult = p1
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val result = imageResult as u9.m_2
                val state: g_2
                // Only two result shapes are mapped: u9.s always gives an image, and u9.e_2 gives
                // one only when its drawable is non-null.
                if (result is u9.s) {
                    val image = k.c(result.a, result.b.a, target.L)
                    state = f_2(image, result)
                } else if (result is u9.e_2) {
                    val drawable = result.a
                    var image: l2.b_2? = null
                    if (drawable != null) {
                        image = k.c(drawable, result.b.a, target.L)
                    }
                    state = d_2(image, result)
                } else {
                    // Any other result type leaves the painter untouched, and the block returns
                    // null instead of Unit.
                    i2.m_2.a()
                    return null
                }
                i_2.k(painter, state)
                return Unit
            }
            // Block 1: installs an am.t_2 listener built from the j80.u_2 scope in arg1 and the
            // callback in arg3 on the decor view, and makes sure an insets request is made now or
            // once the view is attached. It then waits in nr.s.d until the scope closes, with a
            // cs.b_2 built from the window as the close action.
            1 -> {
                val window = arg2 as Window
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as j80.u_2
                        val onInsets = arg3 as kotlin.jvm.functions.Function1<Any?, Any?>
                        val listener = am.t_2(14, scope, onInsets)
                        l0_2.c(window.decorView, listener)
                        val decorView = window.decorView
                        // A request is made only while the decor view is attached; otherwise a
                        // t0_2 attach-state listener built from the decor view and window is added
                        // instead.
                        if (decorView.isAttachedToWindow) {
                            window.decorView.requestApplyInsets()
                        } else {
                            decorView.addOnAttachStateChangeListener(t0_2(decorView, window, 0))
                        }
                        val onClose = cs.b_2(window, 27)
                        // arg1 is cleared before the long wait so the field does not keep the
                        // scope; the call still receives it as an argument.
                        arg1 = null
                        label = 1
                        if (nr.s.d(scope, onClose, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 2: for each StoreDataLabel in the list from arg2, passes its iconUrl to
            // xc.f_2.c and, when that gives a Bitmap, wraps it as a drawable. It then awaits an
            // af.g_2 block through h80.e0_2.M on m80.n_2.a, one item at a time. After the whole
            // list, m0_2.w is called with 0L and cs.b_2(owner, 29).
            2 -> {
                val owner = arg3 as hm.e_2
                val iterator: Iterator<*>
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        // The iterator is created once, on label 0; on label 1 it comes back from
                        // arg1, so a resumption continues with the next element instead of
                        // starting over.
                        iterator = (arg2 as List<*>).iterator()
                    }
                    1 -> {
                        iterator = arg1 as Iterator<*>
                        CommonUtils.throwIfFailure(p1)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (iterator.hasNext()) {
                    // Each element is cast to StoreDataLabel, so an element of another type ends
                    // the loop with ClassCastException.
                    val data: AStoreData = iterator.next() as StoreDataLabel
                    val iconUrl = data.iconUrl
                    val bitmap: Bitmap? = xc.f_2.c(-1, iconUrl)
                    // A missing bitmap gives a null drawable, and the item is still processed with
                    // it.
                    val drawable: Drawable? = if (bitmap != null) dt.b_2.U(dt.b_2.b0(bitmap, null), tc.e_2.e) else null
                    val block = af.g_2(owner, data, drawable, null, 7)
                    arg1 = iterator
                    label = 1
                    // Each item's block is awaited before the next element is read, so items are
                    // handled strictly in list order.
                    if (h80.e0_2.M(m80.n_2.a, vl.y_2(4, block, null), this) === suspended) {
                        return suspended
                    }
                }
                // Runs once after the loop; with an empty list it runs straight away.
                m0_2.w(0L, cs.b_2(owner, 29))
                return Unit
            }
            // Block 3: emits an e0.k press at the position taken from arg2, waits 300 ms, then
            // emits the matching e0.l_2 release to the interactions in arg3. Label 1 follows the
            // press, label 2 the delay and label 3 the release, so the release is always built
            // from the same press object.
            3 -> {
                val interactions = arg3 as e0.i_2
                val press: e0.k
                // Marks the resumption at label 2, so the delay is not started a second time.
                var delayed = false
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val position = (arg2 as t2.t_2).c
                        press = e0.k(position)
                        // The press is kept in arg1 because the release, two suspensions later, is
                        // built from it.
                        arg1 = press
                        label = 1
                        if (interactions.a(press, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        press = arg1 as e0.k
                        CommonUtils.throwIfFailure(p1)
                    }
                    2 -> {
                        press = arg1 as e0.k
                        CommonUtils.throwIfFailure(p1)
                        delayed = true
                    }
                    3 -> {
                        CommonUtils.throwIfFailure(p1)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!delayed) {
                    val delay = with(kotlin.time.Duration) { 300.milliseconds }
                    arg1 = press
                    label = 2
                    // The delay runs on this continuation, so its completion lands in case 2.
                    if ((suspend { kotlinx.coroutines.delay(delay) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                        return suspended
                    }
                }
                val release = e0.l_2(press)
                // arg1 is cleared before the last suspension, since the press is no longer needed
                // once the release is built.
                arg1 = null
                label = 3
                if (interactions.a(release, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Block 4: makes two empty refs, passes them through im.u0_2 to lm.g_2.a together with
            // arg1, and then awaits an l2_2 block on m80.n_2.a that receives the same refs. The
            // first call returns before the block is built, so anything it wrote to the refs
            // during the call is visible to that block.
            4 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val diff = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                        val result = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                        lm.g_2.a(arg1 as lm.c_2, im.u0_2(diff, result, 0))
                        val dispatcher = m80.n_2.a
                        val block = l2_2(arg2 as im.y0_2, result, diff, arg1 as lm.c_2, arg3 as hm.j_2, null, 2)
                        label = 1
                        if (h80.e0_2.M(dispatcher, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 5: returns at once when connection.d reports inTransaction. Otherwise it takes
            // tableStates.e, sets f, computes one operation per entry under tableStates.a and,
            // when any entry changed, awaits an h0_2 block through connection.a with IMMEDIATE.
            // Each exit after the lock is taken resets f to false and unlocks tableStates.e,
            // including the failure paths.
            5 -> {
                val unit = Unit
                val syncLock: ReentrantLock
                val tableStates: j7.j_2
                when (label) {
                    0, 1 -> {
                        val connection: j7.z_2
                        val inTransaction: Any?
                        if (label == 0) {
                            CommonUtils.throwIfFailure(p1)
                            connection = arg2 as j7.z_2
                            arg2 = connection
                            label = 1
                            inTransaction = connection.d(this)
                            if (inTransaction === suspended) {
                                return suspended
                            }
                        } else {
                            connection = arg2 as j7.z_2
                            CommonUtils.throwIfFailure(p1)
                            inTransaction = p1
                        }
                        // When inTransaction is true, the block returns without touching either
                        // lock.
                        if (inTransaction as Boolean) {
                            return unit
                        }
                        val tracker = arg3 as i0_2
                        tableStates = tracker.h
                        syncLock = tableStates.e
                        // From here on syncLock stays held until one of the unlock calls below,
                        // including across a suspension in connection.a.
                        syncLock.lock()
                        var operations: Array<j7.i_2?>? = null
                        try {
                            // f is set before the state lock is taken and is reset to false on
                            // each exit path below.
                            tableStates.f = true
                            val stateLock = tableStates.a
                            stateLock.lock()
                            try {
                                // d is cleared as it is read, so a later run recomputes only if
                                // something sets it again; with d false, operations stays null and
                                // no block runs.
                                if (tableStates.d) {
                                    tableStates.d = false
                                    val length = tableStates.b.size
                                    val changes = arrayOfNulls<j7.i_2>(length)
                                    var changed = false
                                    for (index in 0 until length) {
                                        // An entry counts as observed when its count is above 0.
                                        // For example, b = [2, 0, 0] with c = [false, false, true]
                                        // gives [ADD, NO_OP, REMOVE] and updates c to [true,
                                        // false, false].
                                        val observed = tableStates.b[index] > 0L
                                        val observedFlags = tableStates.c
                                        val operation: j7.i_2
                                        if (observed != observedFlags[index]) {
                                            observedFlags[index] = observed
                                            operation = if (observed) j7.i_2.ADD else j7.i_2.REMOVE
                                            changed = true
                                        } else {
                                            operation = j7.i_2.NO_OP
                                        }
                                        changes[index] = operation
                                    }
                                    // A pass in which each entry matches gives null, so an array
                                    // of only NO_OP operations is never handed on.
                                    operations = if (changed) changes else null
                                } else {
                                    operations = null
                                }
                            } finally {
                                stateLock.unlock()
                            }
                        } catch (throwable: Throwable) {
                            syncLock.unlock()
                            throw throwable
                        }
                        try {
                            if (operations != null && operations.isNotEmpty()) {
                                val block = h0_2(operations, tracker, connection, null)
                                // tableStates and syncLock are parked because case 2 needs them
                                // after resuming to reset f and unlock.
                                arg2 = tableStates
                                arg1 = syncLock
                                label = 2
                                if (connection.a(j7.y_2.IMMEDIATE, block, this) === suspended) {
                                    return suspended
                                }
                            }
                        } catch (throwable: Throwable) {
                            // The nested try makes both actions happen: f is reset, the rethrow is
                            // caught, and syncLock is unlocked before the exception leaves the
                            // block.
                            try {
                                tableStates.f = false
                                throw throwable
                            } catch (inner: Throwable) {
                                syncLock.unlock()
                                throw inner
                            }
                        }
                    }
                    // Resumed after the h0_2 block; a failure from it takes the same
                    // reset-and-unlock route.
                    2 -> {
                        syncLock = arg1 as ReentrantLock
                        tableStates = arg2 as j7.j_2
                        try {
                            CommonUtils.throwIfFailure(p1)
                        } catch (throwable: Throwable) {
                            try {
                                tableStates.f = false
                                throw throwable
                            } catch (inner: Throwable) {
                                syncLock.unlock()
                                throw inner
                            }
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal exit: f is reset and then syncLock is unlocked, and an exception from the
                // reset still unlocks before it is rethrown.
                try {
                    tableStates.f = false
                } catch (throwable: Throwable) {
                    syncLock.unlock()
                    throw throwable
                }
                syncLock.unlock()
                return unit
            }
            // Block 6: when c() on arg1 returns false, logs a debug line, calls f with arg2 and
            // waits 2000 ms; when it returns true, none of that happens. In both cases the
            // Function0 in arg3 runs last, once.
            6 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        if (!(arg1 as fa.a_2).c()) {
                            val category: LogCategory = we.a_2.a
                            // The message is built and logged only when the category's minimum
                            // priority value is 3 or lower.
                            if (category.minPriority.value <= 3) {
                                val logger: ILogger = Logger.logger ?: LoggerDefault
                                logger.logDebug(Logger.buildTag(category, null), "taskExecutionRetryPolicy(), billing not ready")
                            }
                            (arg1 as fa.a_2).f(arg2 as jl.g_2)
                            val delay = with(kotlin.time.Duration) { 2000.milliseconds }
                            label = 1
                            if ((suspend { kotlinx.coroutines.delay(delay) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (arg3 as kotlin.jvm.functions.Function0<Any?>).invoke()
                return Unit
            }
            // Block 7: builds PurchasePremiumForLoCoinsParams from the product in arg1 and the
            // string in arg2 and awaits w on the q9.g_2 from jg.a_2(2). A zc.h_2 outcome has its
            // b, cast to ProductPurchaseInfo, placed in a one-element array for iy.a_2.e, whose
            // result goes to handler.g. A zc.g_2 outcome hands its a to m on the host, and any
            // other outcome is ignored.
            7 -> {
                val purchaseHost: jl.a_2 = arg3 as jl.b_2
                val purchaseResult: Any?
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val product: ProductDefinition = (arg1 as ProductDetail).product
                        val debugId = arg2 as String
                        val params = PurchasePremiumForLoCoinsParams(product, debugId)
                        val purchaseUseCase: q9.g_2 = jg.a_2(2)
                        label = 1
                        purchaseResult = purchaseUseCase.w(params, this)
                        if (purchaseResult === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        CommonUtils.throwIfFailure(p1)
                        purchaseResult = p1
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val outcome = purchaseResult as zc.i_2
                if (outcome is zc.h_2) {
                    // The cast throws ClassCastException when b is not a ProductPurchaseInfo.
                    val infos = arrayOf(outcome.b as ProductPurchaseInfo)
                    val handler = purchaseHost.e()
                    handler.g(purchaseHost, iy.a_2.e(*infos), hl.a_2(handler, 0))
                } else if (outcome is zc.g_2) {
                    purchaseHost.m(outcome.a)
                }
                return Unit
            }
            // Block 8: if shownLocation already held a Location, the scale in arg2 is set to 1.2,
            // held for 150 ms and set back to 1.0; then shownLocation takes the current value from
            // the state in arg3. For example, going from null to a location skips the pulse, while
            // replacing one location with another pulses first.
            8 -> {
                val scale = arg2 as w1_2
                val shownLocation = arg1 as MutableState<Any?>
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        if ((shownLocation.value as Location?) != null) {
                            scale.h(1.2f)
                            val delay = with(kotlin.time.Duration) { 150.milliseconds }
                            label = 1
                            if ((suspend { kotlinx.coroutines.delay(delay) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                                return suspended
                            }
                            // Reached only when the delay finished without suspending; on the
                            // suspended path, case 1 resets the scale.
                            scale.h(1.0f)
                        }
                    }
                    1 -> {
                        CommonUtils.throwIfFailure(p1)
                        // Same reset as on the direct path, so the scale ends at 1.0 either way.
                        scale.h(1.0f)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                shownLocation.value = (arg3 as MutableState<Any?>).value as Location?
                return Unit
            }
            // Block 9: awaits y.d_2.c on state.p with target 0f, the spec in arg2 and a k0.w_2
            // block built from the density in arg3, then sets state.k to true. state.e(false) is
            // called after success, and also before rethrowing a failure from that call, from its
            // resume check or from the final assignment.
            9 -> {
                val state = arg1 as x_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        try {
                            val animatable = state.p
                            val target = 0.0f
                            val animationSpec = arg2 as y_2
                            val density = arg3 as k2.b_2
                            val block = k0.w_2(density, state, 1)
                            label = 1
                            if (y.d_2.c(animatable, target, animationSpec, block, this, 4) === suspended) {
                                return suspended
                            }
                        } catch (throwable: Throwable) {
                            state.e(false)
                            throw throwable
                        }
                    }
                    1 -> {
                        try {
                            CommonUtils.throwIfFailure(p1)
                        } catch (throwable: Throwable) {
                            state.e(false)
                            throw throwable
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Runs after the awaited call has finished, whether or not it suspended.
                try {
                    (state.k as MutableState<Any?>).value = true
                } catch (throwable: Throwable) {
                    state.e(false)
                    throw throwable
                }
                state.e(false)
                return Unit
            }
            // Block 10: hands the scope from arg1 and the k1.c_2 node from arg3 to runner.d
            // together with this instance as the continuation. The block ends only when this
            // continuation is resumed, which lands in case 1.
            10 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as CoroutineScope
                        val runner = arg2 as m1_2
                        val node = arg3 as k1.c_2
                        label = 1
                        runner.d(scope, node, this)
                        // the call's result is ignored: this block always reports itself as suspended
                        return suspended
                    }
                    1 -> {
                        CommonUtils.throwIfFailure(p1)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Block 11: when the context in arg2 equals EmptyCoroutineContext, the flow from arg3
            // is passed to flow.b with an f2_2 collector over the k1.g1_2 from arg1. Any other
            // context runs a gb.b_2 block over the same flow and receiver through h80.e0_2.M in
            // that context. Labels 1 and 2 finish identically.
            11 -> {
                val flow = arg3 as kotlinx.coroutines.flow.Flow<Any?>
                val context = arg2 as w40.g_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val snapshotScope = arg1 as k1.g1_2
                        if (context == kotlin.coroutines.EmptyCoroutineContext) {
                            val collector = f2_2(snapshotScope, 0)
                            label = 1
                            if (flow.b(collector, this) === suspended) {
                                return suspended
                            }
                        } else {
                            val block = gb.b_2(flow, snapshotScope, null, 18)
                            label = 2
                            if (h80.e0_2.M(context, block, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1, 2 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 12: awaits a value from the l7.t_2 in arg3 and stores it in ref.element; ref
            // is kept in arg1 across the suspension.
            12 -> {
                val ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val value: Any?
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        ref = arg2 as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                        val source = arg3 as l7.t_2
                        arg1 = ref
                        label = 1
                        value = source.a(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ref = arg1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                        CommonUtils.throwIfFailure(p1)
                        value = p1
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The ref is written only after the resume check has passed, so a failed result
                // leaves it unchanged.
                ref.element = value
                return Unit
            }
            // Block 13: runs the Function2 in arg3 with the scope from arg1 and completes the
            // deferred from arg2 with the outcome instead of throwing. A thrown exception, whether
            // direct or on resumption, is turned into a failure value by s40.k. s40.l_2.a then
            // yields either that failure, which goes to V, or null, in which case the value goes
            // to H.
            13 -> {
                val deferred: h80.s
                var outcome: Any? = null
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as CoroutineScope
                        deferred = arg2 as h80.t_2
                        val block = arg3 as kotlin.jvm.functions.Function2<Any?, Any?, Any?>
                        try {
                            // arg1 is reused for the deferred: the scope has already been read
                            // into a local, and the deferred is needed after a suspension.
                            arg1 = deferred
                            label = 1
                            outcome = block.invoke(scope, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (throwable: Throwable) {
                            outcome = s40.k(throwable)
                        }
                    }
                    1 -> {
                        deferred = arg1 as h80.s
                        try {
                            CommonUtils.throwIfFailure(p1)
                            outcome = p1
                        } catch (throwable: Throwable) {
                            outcome = s40.k(throwable)
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null result from s40.l_2.a is treated as success.
                val failure = s40.l_2.a(outcome)
                val completable = deferred as h80.t_2
                if (failure == null) {
                    completable.H(outcome)
                } else {
                    completable.V(failure)
                }
                return Unit
            }
            // Block 14: turns the l80.e_2 in arg3 into a channel for the scope in arg1 and awaits
            // k80.o_2.r, called with the collector from arg2, that channel and true.
            14 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as CoroutineScope
                        val collector = arg2 as kotlinx.coroutines.flow.FlowCollector<Any?>
                        val channel = (arg3 as l80.e_2).l(scope)
                        // arg1 is cleared before suspending; the scope is not needed once the
                        // channel exists.
                        arg1 = null
                        label = 1
                        if (k80.o_2.r(collector, channel, true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 15: passes the scope from arg1 and the collector from arg3 to d on the k80.n_2
            // in arg2, and finishes when that call does.
            15 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as CoroutineScope
                        val channelFlow = arg2 as k80.n_2
                        val collector = arg3 as kotlinx.coroutines.flow.FlowCollector<Any?>
                        arg1 = null
                        label = 1
                        if (channelFlow.d(scope, collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 16: reads a rectangle from the bounds provider and, when there is one and
            // g0_2.Q0 returns false for it, queues a c0.f0_2 request with a new continuation in
            // responder.P and waits on that continuation. The position is found by scanning from
            // the newest entry back towards the first, comparing with each entry's current
            // rectangle; with no match the request goes to position 0. A null rectangle or a true
            // Q0 ends the block at once.
            16 -> {
                val unit = Unit
                val node = arg1 as m0.g_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val responder = node.K
                        val coordinates = arg2 as g1_2
                        val boundsSource = arg3 as ap.g_2
                        val boundsProvider = m0.f_2(node, coordinates, boundsSource)
                        label = 1
                        // label becomes 1 before any of the work, since the only suspension is the
                        // wait on the continuation below and its resumption must land in case 1.
                        val rect = boundsProvider.invoke() as g2.c_2?
                        var outcome: Any?
                        if (rect != null && !g0_2.Q0(responder, rect, 0L, 0L, 3)) {
                            // The new continuation wraps this instance, so its completion resumes
                            // this block.
                            val continuation = h80.m_2(1, a.a_2.A(this))
                            continuation.s()
                            val request = c0.f0_2(boundsProvider, continuation)
                            val queue = responder.P
                            val requests = queue.a as l1.e_2
                            // The bounds are read a second time; if they have become null since
                            // the first read, the continuation is resumed at once and nothing is
                            // queued.
                            val currentRect = boundsProvider.invoke() as g2.c_2?
                            if (currentRect == null) {
                                continuation.resumeWith(unit)
                            } else {
                                // The a0.b_2 built from the queue and the request is registered on
                                // the continuation before the request is inserted.
                                continuation.u(a0.b_2(26, queue, request))
                                // index starts at range.b and counts down, and the loop runs only
                                // when range.a is not above it.
                                val range = o3_2.J0(0, requests.c)
                                val first = range.a
                                var index = range.b
                                var inserted = false
                                // walk the queued requests from the newest one backwards
                                if (first <= index) {
                                    while (true) {
                                        // Entries whose provider now gives null are skipped
                                        // without affecting the position.
                                        val otherRect = (requests.a[index] as c0.f0_2).a.invoke() as g2.c_2?
                                        if (otherRect != null) {
                                            val intersection = currentRect.f(otherRect)
                                            // When currentRect.f(otherRect) equals currentRect,
                                            // the request goes right after that entry and the scan
                                            // stops.
                                            if (intersection == currentRect) {
                                                requests.a(index + 1, request)
                                                inserted = true
                                                break
                                            }
                                            if (intersection != otherRect) {
                                                val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                var cancelIndex = requests.c - 1
                                                if (cancelIndex <= index) {
                                                    while (true) {
                                                        (requests.a[index] as c0.f0_2).b.k(cause)
                                                        if (cancelIndex == index) {
                                                            break
                                                        }
                                                        cancelIndex++
                                                    }
                                                }
                                            }
                                        }
                                        // The scan stops after checking the entry at range.a.
                                        if (index == first) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // No matching entry was found, so the request goes to the front.
                                if (!inserted) {
                                    requests.a(0, request)
                                }
                                // R0 is called with 0L only when responder.S is false.
                                if (!responder.S) {
                                    responder.R0(0L)
                                }
                            }
                            // Any result other than COROUTINE_SUSPENDED is treated as finished and
                            // replaced by Unit.
                            outcome = continuation.r()
                            if (outcome !== suspended) {
                                outcome = unit
                            }
                        } else {
                            // No request is made at all in this branch.
                            outcome = unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            // Block 17: adds an n8.h_2 listener built from the scope in arg1 to tracker.c with the
            // Context from arg3. It then waits in nr.s.d until the scope closes, with an e1_2
            // close action built from the same tracker and listener.
            17 -> {
                val tracker = arg2 as n8.b_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as j80.u_2
                        val listener = n8.h_2(scope, 0)
                        (tracker.c as o8.a_2).a(arg3 as Context, f7.c_2(0), listener)
                        val onClose = e1_2(21, tracker, listener)
                        label = 1
                        if (nr.s.d(scope, onClose, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 18: same shape as block 17, but it registers with the Activity from arg3,
            // builds the listener with 1 instead of 0 and builds its e1_2 close action with 22.
            18 -> {
                val tracker = arg2 as n8.b_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val scope = arg1 as j80.u_2
                        val listener = n8.h_2(scope, 1)
                        (tracker.c as o8.a_2).a(arg3 as Activity, f7.c_2(0), listener)
                        val onClose = e1_2(22, tracker, listener)
                        label = 1
                        if (nr.s.d(scope, onClose, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Block 19: calls mk.g_2.g, takes the root directory as the source and awaits its size
            // from hd.f_2.w. It then builds an ok.b_2 task with 0L and that size for an mk.g_2.a
            // MOVE from the source to the hd.b_2 in arg3, titled from
            // R.string.file_manager_move_root_to. Any Exception along the way goes to the error
            // handler with an fk.c_2 built from the destination, and is posted as a pc.d_2 message
            // to the tasks of the d0_2 in arg2.
            19 -> {
                // label 0 means the size has not been requested yet; label 1 means p1 carries it.
                val firstRun = when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        true
                    }
                    1 -> false
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The try spans the first run and the resumption, so a failure in the size lookup
                // or in its resume check reaches the same catch.
                try {
                    val source: hd.b_2
                    val sizeResult: Any?
                    if (firstRun) {
                        mk.g_2.g()
                        val rootDir: File? = (jc.c_2.a() as ji.b_2).h()
                        // A null root directory makes requireNonNull throw NullPointerException,
                        // which is an Exception and so is caught below.
                        source = hd.b_2(Objects.requireNonNull(rootDir))
                        // source is parked in arg1, since the move after resumption needs the same
                        // object.
                        arg1 = source
                        label = 1
                        sizeResult = hd.f_2.w(source, this)
                        if (sizeResult === suspended) {
                            return suspended
                        }
                    } else {
                        source = arg1 as hd.b_2
                        CommonUtils.throwIfFailure(p1)
                        sizeResult = p1
                    }
                    // The size may arrive as any Number and is converted to Long before the task
                    // is built.
                    val totalSize = (sizeResult as Number).toLong()
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logDebug(Logger.buildTag(category, null), "startAction, do move")
                    }
                    val tasks = (arg2 as d0_2).f
                    val task = ok.b_2(source, tasks, 0L, totalSize)
                    val destination = arg3 as hd.b_2
                    val title = jc.p_2.l(R.string.file_manager_move_root_to)
                    mk.g_2.a(source, destination, mk.e_2.MOVE, task, title, l7.o_2(arg2 as d0_2, 16))
                    // task.a() is called only after mk.g_2.a has been given the task.
                    task.a()
                } catch (exception: Exception) {
                    val errorHandler = et.c_2.a()
                    errorHandler.c(exception, fk.c_2(arg3 as hd.b_2, 1))
                    val loggerInfo = com.dradenia.android.library.logger.Logger.c()
                    val message = pc.d_2(12521, 4, null, loggerInfo)
                    message.f = ""
                    message.g = ""
                    message.i = exception
                    xa.c_2.k((arg2 as d0_2).f, message)
                }
                return Unit
            }
            // Block 20: adds an nq.a_2 global-layout listener for the view in arg3 and sends the
            // view's current position in its window, as a packed offset, to scope.d. It then waits
            // in nr.s.d until the scope closes, with an e1_2 close action built from the view and
            // the same listener.
            20 -> {
                val view = arg3 as View
                val scope: j80.u_2
                val layoutListener: nq.a_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        scope = arg2 as j80.u_2
                        layoutListener = nq.a_2(view, scope)
                        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                        // getLocationInWindow fills index 0 with x and index 1 with y.
                        val location = IntArray(2)
                        view.getLocationInWindow(location)
                        val left = location[0].toFloat()
                        val top = location[1].toFloat()
                        // both window coordinates packed into one offset value
                        val packed = (java.lang.Float.floatToRawIntBits(left).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL)
                        // Example: left 10f has raw bits 0x41200000 and top 20f has 0x41A00000,
                        // giving 0x4120000041A00000; the mask keeps the sign bits of a negative
                        // top out of the high half.
                        val offset = g2.b_2(packed)
                        // scope and listener are parked because the close action built after
                        // resumption needs them.
                        arg2 = scope
                        arg1 = layoutListener
                        label = 1
                        if (scope.d.e(offset, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = arg2 as j80.u_2
                        layoutListener = arg1 as nq.a_2
                        CommonUtils.throwIfFailure(p1)
                    }
                    2 -> {
                        CommonUtils.throwIfFailure(p1)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val onClose = e1_2(29, view, layoutListener)
                // Both slots are cleared before the final wait; the close action already holds
                // what it needs.
                arg2 = null
                arg1 = null
                label = 2
                if (nr.s.d(scope, onClose, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Block 21: does nothing when the sheet in arg1 is already Settled. Otherwise it
            // passes the current lf.d_2 value from the state in arg3 to the Function1 in arg2,
            // waits 400 ms, and then awaits sheet.a.b towards Settled with MutatePriority.Default
            // and a c0.n_2 spec.
            21 -> {
                val unit = Unit
                val settled = ba_2.Settled
                val sheet = arg1 as aa_2
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        // The check is made once, before the callback and the delay; the sheet is
                        // not checked again after waiting.
                        if (sheet.c() == settled) {
                            return unit
                        }
                        (arg2 as kotlin.jvm.functions.Function1<Any?, Any?>).invoke((arg3 as MutableState<Any?>).value as lf.d_2?)
                        val delay = with(kotlin.time.Duration) { 400.milliseconds }
                        label = 1
                        if ((suspend { kotlinx.coroutines.delay(delay) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    2 -> {
                        CommonUtils.throwIfFailure(p1)
                        return unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // label 2 is set before the call, so whether or not the delay suspended, the
                // settle call resumes in case 2.
                label = 2
                val draggable = sheet.a
                val spec = c0.n_2(4, null)
                if (draggable.b(settled, androidx.compose.foundation.MutatePriority.Default, spec, this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Block 22: the same pulse as block 8, to 1.4 instead of 1.2, made only when count
            // already held a value; afterwards count takes the size of the list in arg1. For
            // example, a first count from null is set without a pulse, and any later update pulses
            // first.
            22 -> {
                val scale = arg3 as w1_2
                val count = arg2 as MutableState<Any?>
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        if ((count.value as Int?) != null) {
                            scale.h(1.4f)
                            val delay = with(kotlin.time.Duration) { 150.milliseconds }
                            label = 1
                            if ((suspend { kotlinx.coroutines.delay(delay) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                                return suspended
                            }
                            scale.h(1.0f)
                        }
                    }
                    1 -> {
                        CommonUtils.throwIfFailure(p1)
                        scale.h(1.0f)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Written on both paths, after any pulse has ended.
                count.value = (arg1 as List<*>).size
                return Unit
            }
            // Block 23: scans item indices starting right after the current value of the State in
            // arg3, and passes the first index whose item has its c flag set to w_2.l on the list
            // state in arg1. For example, with the state at 2 the scan starts at 3; if items 3 and
            // 4 are unflagged and 5 is flagged, the target is 5.
            23 -> {
                val items = arg2 as List<*>
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val listState = arg1 as w_2
                        // Adding 1 skips the current item, so it is never chosen, even when its
                        // own flag is set.
                        val startIndex = ((arg3 as State<Any?>).value as Number).toInt() + 1
                        val iterator = o3_2.J0(startIndex, items.size).iterator()
                        var nextIndex: Int
                        // first following item whose flag is set
                        do {
                            val progression = iterator as o50.e_2
                            // If no item after the start matches, NoSuchElementException is thrown.
                            if (!progression.c) {
                                throw NoSuchElementException("Collection contains no element matching the predicate.")
                                return null
                            }
                            nextIndex = progression.nextInt()
                        } while (!(items[nextIndex] as po.j_2).c)
                        label = 1
                        if (w_2.l(listState, nextIndex, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            24 -> {
                return runExpandFlow(p1)
            }
            25 -> {
                return runSuspendFlow(p1)
            }
            // Block 26: computes a page with t40.l_2.r0 from the se.f_2 in arg3 and the tabs
            // array, and awaits l0.x_2.g on the pager state in arg1 with it.
            26 -> {
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        val pagerState = arg1 as l0.x_2
                        val tabs = arg2 as Array<se.f_2>
                        val page = t40.l_2.r0(arg3 as se.f_2, tabs)
                        label = 1
                        if (l0.x_2.g(pagerState, page, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> CommonUtils.throwIfFailure(p1)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            27 -> {
                return runWithCancelHandling(p1)
            }
            28 -> {
                return runSubmitTask(p1)
            }
            else -> {
                // Default block: registers a clipboard listener that sends the clipboard text to
                // the producer scope on each change, sends the current text once, and then waits
                // in awaitClose, whose action removes the listener when the wait ends.
                val scope: kotlinx.coroutines.channels.ProducerScope<String>
                val listener: ClipboardManager.OnPrimaryClipChangedListener
                val clipboard: ClipboardManager
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(p1)
                        scope = arg3 as kotlinx.coroutines.channels.ProducerScope<String>
                        // The ClipboardManager is taken from the application object through
                        // getSystemService.
                        val systemService = app.common.AppContext.getApp().getSystemService("clipboard")
                        clipboard = systemService as ClipboardManager
                        // trySend does not suspend; when the channel cannot accept the value, that
                        // change is not delivered.
                        listener = ClipboardManager.OnPrimaryClipChangedListener { scope.trySend(app.coordinate.ClipboardUtils.getClipboardText().toString()) }
                        // The listener is added before the first read, so a change right after
                        // that read still produces an update.
                        clipboard.addPrimaryClipChangedListener(listener)
                        val text = app.coordinate.ClipboardUtils.getClipboardText().toString()
                        // scope, clipboard and listener are parked because the removal after
                        // resumption needs all three.
                        arg3 = scope
                        arg1 = clipboard
                        arg2 = listener
                        label = 1
                        // send can suspend until the channel has room, so the initial text may
                        // wait for the collector.
                        if ((suspend { scope.send(text) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = arg3 as kotlinx.coroutines.channels.ProducerScope<String>
                        listener = arg2 as ClipboardManager.OnPrimaryClipChangedListener
                        clipboard = arg1 as ClipboardManager
                        CommonUtils.throwIfFailure(p1)
                    }
                    2 -> {
                        CommonUtils.throwIfFailure(p1)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Removes the same listener object that was added.
                val onClose = { clipboard.removePrimaryClipChangedListener(listener) }
                // The slots are cleared before the last suspension; the onClose lambda keeps its
                // own references to the clipboard and listener.
                arg3 = null
                arg1 = null
                arg2 = null
                label = 2
                if ((suspend { scope.awaitClose(onClose) }).startCoroutineUninterceptedOrReturn(this as kotlin.coroutines.Continuation<Unit>) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
