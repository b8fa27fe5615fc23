/*
 * Starts a billing job without waiting on it. A SuspendJob built from the host, the billing store
 * and the callback is launched in a scope made of a fresh job plus the shared ContextHolder
 * context.
 */
package app.billing3;

import app.billingapi.BillingHost;

import app.concurrent.BlockingRunner;
import app.concurrent.DispatcherHolder;
import app.concurrent.JobHandle;

import app.contexts.ContextUtils;

import kotlin.jvm.functions.Function0;

import app.holders.ContextHolder;

import app.jobs.SuspendJob;

import app.scheduling.WorkDispatcher;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BillingLauncher {
    public static final AtomicInteger requestCounter = new AtomicInteger(1);

    public static void launchBillingJob(BillingHost host, PlayBillingStore billing, Function0 callback) {
        // Fails with NullPointerException at once when host is null.
        host.getClass();
        JobHandle job = BlockingRunner.newJob();
        WorkDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
        BlockingRunner.launch(BlockingRunner.scopeOf(ContextUtils.plus(job, ContextHolder.context)), null, null,
                new SuspendJob(host, billing, callback, null, 6), 3);
    }
}
