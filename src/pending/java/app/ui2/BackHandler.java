/*
 * Passes back events to a coroutine through a channel. C0 cancels any earlier gesture and, when
 * super.w0() is true, opens a fresh channel and launches a job in the scope. B0 offers events to
 * the open channel, A0 closes it, and z0 cancels the channel and job and clears all three fields.
 * isCancelling tells A0 whether the open channel is the one C0 started.
 */
package app.ui2;

import app.activity.BackEvent;
import app.activity.KindedTask;
import app.backup.MaintenanceTask;
import app.tasks.SuspendTaskRunner;

import channels.Channel;
import channels.OverflowPolicy;
import channels.SendChannel;

import com.google.android.gms.internal.firebase_auth_api.s;

import coroutines.BlockingRunner;
import coroutines.CoroutineJobHolder;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.CancellationException;

import navigation.NavigationCallback;

import queues.ChannelFactory;

/** Back handler that passes back events to a coroutine through a channel. */
public final class BackHandler extends s {
    /**
     * Set to true only by C0 when it opens a channel. A0 and z0 clear it. While it is true, A0
     * closes the open channel instead of cancelling and replacing it.
     */
    public boolean isCancelling;
    public Channel channel;
    public CoroutineJobHolder job;
    public final CoroutineScope scope;
    public Function2 backCallback;

    public BackHandler(CoroutineScope scope, PredictiveBackHandlerInfo info) {
        super(info);
        this.scope = scope;
        backCallback = new MaintenanceTask(2, null, 3);
    }

    @Override
    public final void A0() {
        if (channel != null && !isCancelling) {
            z0();
        }
        // When no channel is open here, a channel and job are still created. The close below then
        // ends that channel at once, without any events sent to it.
        if (channel == null) {
            isCancelling = false;
            channel = ChannelFactory.create(-2, 4, OverflowPolicy.SUSPEND);
            SuspendTaskRunner task = new SuspendTaskRunner(21, this, null);
            job = BlockingRunner.launch(scope, null, null, task, 3);
        }
        Channel current = channel;
        if (current != null) {
            current.close(null);
        }
        isCancelling = false;
    }

    @Override
    public final void B0(BackEvent event) {
        SendChannel current = channel;
        if (current != null) {
            // trySend does not suspend. While no channel is open, the event is dropped.
            current.trySend(event);
        }
    }

    @Override
    public final void C0() {
        // Cancels the earlier channel and job first, so only one gesture's coroutine is running at
        // any time.
        z0();
        if (super.w0()) {
            isCancelling = true;
            channel = ChannelFactory.create(-2, 4, OverflowPolicy.SUSPEND);
            SuspendTaskRunner task = new SuspendTaskRunner(21, this, null);
            job = BlockingRunner.launch(scope, null, null, task, 3);
        }
    }

    public final void setBackEnabled(boolean enabled) {
        // On disabling, an existing job that is no longer active is cleared through z0. An active
        // job is left running.
        if (!enabled && super.w0()) {
            Job job = this.job;
            if (job != null && !job.isActive()) {
                z0();
            }
        }
        ((KindedTask) a_3).setEnabled(enabled);
        ((NavigationCallback) b).setEnabled(enabled);
    }

    /** Cancels the channel and the running job, so the back callback is not triggered any more. */
    @Override
    public final void z0() {
        Channel current = channel;
        if (current != null) {
            current.cancelWith(new CancellationException("onBack cancelled"), true);
        }
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing these fields makes A0 and C0 open a new channel next time instead of reusing
        // the cancelled one.
        channel = null;
        this.job = null;
        isCancelling = false;
    }
}
