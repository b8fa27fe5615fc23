/*
 * Coroutine body that stops a ConnectionMonitor. The classId has eight values, 0 through 6 plus a
 * default, and each branch of every switch here runs the same steps. As a result, the id is only
 * carried along when the lambda is copied and never changes what happens. invoke builds a copy
 * bound to the caller's continuation and runs it at once. invokeSuspend first rethrows a failed
 * resume value and then stops the monitor. The body never suspends, so one call always finishes
 * the work and returns VoidValue.
 */
package app.getstring;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.request.VoidValue;

import app.state.keyed.ConnectionMonitor;

public final class ReloadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int classId;
    /**
     * The monitor that invokeSuspend stops; it is shared by every copy made through create.
     */
    public final ConnectionMonitor job;

    public ReloadSuspend(ConnectionMonitor owner, Continuation completion, int classId) {
        super(2, completion);
        this.classId = classId;
        this.job = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Ids 0 to 6 are kept, and any other id becomes 7, for example 9 becomes 7 and -1 becomes
        // 7; all of them act alike.
        switch (this.classId) {
            case 0:
                return new ReloadSuspend(this.job, continuation, 0);
            case 1:
                return new ReloadSuspend(this.job, continuation, 1);
            case 2:
                return new ReloadSuspend(this.job, continuation, 2);
            case 3:
                return new ReloadSuspend(this.job, continuation, 3);
            case 4:
                return new ReloadSuspend(this.job, continuation, 4);
            case 5:
                return new ReloadSuspend(this.job, continuation, 5);
            case 6:
                return new ReloadSuspend(this.job, continuation, 6);
            default:
                return new ReloadSuspend(this.job, continuation, 7);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch makes a fresh copy for the given scope and continuation, then returns what
        // its invokeSuspend returns, which is VoidValue.
        switch (this.classId) {
            case 0:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 1:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 2:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 3:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 4:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 5:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            case 6:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
            default:
                return ((ReloadSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        // throwOnFailure comes before stop, so a failure resume leaves the monitor running and
        // throws.
        switch (this.classId) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Called as a static method on the held monitor; since there is no suspension
                // point, no continuation label is kept.
                ConnectionMonitor.stop(this.job);
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            case 3:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            case 4:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            case 5:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            case 6:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                ConnectionMonitor.stop(this.job);
                break;
        }
        return voidValue;
    }
}
