/*
 * Runs one task through the delegate executor b. When b runs that task inline on the calling
 * thread, further inline submissions on that thread become a loop instead of nested calls. execute
 * records its thread in d, stores the task in c and passes itself to b. run compares its thread
 * with d to tell inline execution from later execution. An inline run publishes an
 * ExportTaskHelper through the c field of a, and execute calls that find that helper on the same
 * thread park their task there.
 */
package com.google.common.util.concurrent;

import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.export2.ExportTaskHelper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class v_2 extends AtomicReference
        implements Executor, Runnable {
    public static final int e;

    static {
        e = 0;
    }

    public Runnable c;
    public y8_2 a;
    public Executor b;
    public Thread d;

    public v_2(Object obj) {
        super(obj);
    }

    @Override
    public final void execute(Runnable item) {
        // A cancelled reference drops the executor and the store and never runs the task.
        if (this.get() == u_2.CANCELLED) {
            this.b = null;
            this.a = null;
            return;
        }
        Thread currentThread = Thread.currentThread();
        this.d = currentThread;
        try {
            y8_2 store = Objects.requireNonNull(this.a);
            ExportTaskHelper helper = (ExportTaskHelper) store.c;
            // Submitted from the thread that is already running a task: hand it to that thread's loop
            if (helper.holder == this.d) {
                this.a = null;
                if (helper.cache != null) {
                    // Only one parked task is allowed at a time; a second raises
                    // IllegalStateException.
                    throw new IllegalStateException();
                }
                helper.cache = item;
                Executor executor = Objects.requireNonNull(this.b);
                helper.state = executor;
                this.b = null;
            } else {
                Executor executor = Objects.requireNonNull(this.b);
                this.b = null;
                this.c = item;
                executor.execute(this);
            }
        } finally {
            this.d = null;
        }
    }

    @Override
    public final void run() {
        Thread currentThread = Thread.currentThread();
        // The executor ran this later or on another thread, so the task runs directly without the
        // drain loop.
        if (currentThread != this.d) {
            Runnable runnable = Objects.requireNonNull(this.c);
            this.c = null;
            runnable.run();
            return;
        }
        ExportTaskHelper helper = new ExportTaskHelper(15, false);
        helper.holder = currentThread;
        y8_2 store = Objects.requireNonNull(this.a);
        store.c = helper;
        this.a = null;
        try {
            Runnable runnable2 = Objects.requireNonNull(this.c);
            this.c = null;
            runnable2.run();
            // Run the tasks that were handed back to this thread while the previous one ran
            while (true) {
                Runnable runnable3 = (Runnable) helper.cache;
                if (runnable3 == null) {
                    return;
                }
                Executor executor = (Executor) helper.state;
                if (executor == null) {
                    return;
                }
                helper.cache = null;
                helper.state = null;
                executor.execute(runnable3);
            }
        } finally {
            // Cleared even if a task throws, so later execute calls on this thread stop parking
            // into this helper.
            helper.holder = null;
        }
    }
}
