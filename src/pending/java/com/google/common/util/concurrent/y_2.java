/*
 * Wraps a ListenableFuture as an x_2 by forwarding each overridden method, toString included,
 * straight to the wrapped future. Listeners, cancellation, completion and results are therefore
 * exactly those of f. y_2 keeps no state of its own.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class y_2
        extends x_2 {
    public final ListenableFuture f;

    /**
     * The future is stored as given; if it is null, every forwarded call throws
     * NullPointerException.
     */
    public y_2(ListenableFuture future) {
        this.f = future;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.f.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        return this.f.cancel(z);
    }

    @Override
    public final Object get()
            throws InterruptedException, ExecutionException {
        return this.f.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return this.f.get(j, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.f.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.f.isDone();
    }

    @Override
    public final String toString() {
        return this.f.toString();
    }
}
