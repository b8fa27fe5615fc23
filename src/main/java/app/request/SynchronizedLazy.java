/*
 * Computes a value once using double-checked locking. A volatile read returns an already stored
 * value without locking; otherwise the lock is taken, the value is checked again, and the
 * initializer runs only if the value is still unset. The initializer is dropped after its single
 * run.
 */
package app.request;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, kotlin.Lazy, Serializable {
    public Function0 initializer;
    private volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.INSTANCE;
        // The lock is the instance itself, so outside code that synchronizes on this object shares
        // the same monitor.
        this.lock = this;
    }

    public final boolean isInitialized() {
        return this.value != Uninitialized.INSTANCE;
    }

    @Override
    public final Object getValue() {
        Object _v1 = this.value;
        if (_v1 != Uninitialized.INSTANCE) {
            return _v1;
        } else {
            synchronized (this.lock) {
                Object _v2 = this.value;
                if (_v2 == Uninitialized.INSTANCE) {
                    Function0 initializerFunction = this.initializer;

                    _v2 = initializerFunction.invoke();
                    this.value = _v2;
                    this.initializer = null;
                }

                return _v2;
            }
        }
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
