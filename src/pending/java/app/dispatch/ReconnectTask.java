package app.dispatch;

import app.background.BackgroundJob;
import app.ntrip3.NtripClient;
import app.request.VoidValue;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DelayKt;

/**
 * The suspend block that NtripClient.reconnect$default launches after it has closed the client:
 * it waits delayMs, then connects to the caster again with the same connect body that
 * BackgroundJob(23, client) runs. kind is the block kind its launcher passes (5 for a reconnect)
 * and is carried into every copy made by create.
 */
public final class ReconnectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long delayMs;
    public final NtripClient client;
    public final int kind;
    // 0 before the wait, 1 once the wait has been started
    private int label;

    public ReconnectTask(long delayMs, NtripClient client, Continuation completion, int kind) {
        super(2, completion);
        this.delayMs = delayMs;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReconnectTask(delayMs, client, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReconnectTask) create(scope, (Continuation) completion)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (DelayKt.delay(delayMs, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The connect body does not suspend, so it runs to its end here.
        return new BackgroundJob(23, client, this).invokeSuspend(VoidValue.INSTANCE);
    }
}
