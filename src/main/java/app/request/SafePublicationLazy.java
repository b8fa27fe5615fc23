/*
 * Computes a value on the first getValue call and publishes it with a compare-and-set on field b.
 * Several threads may run the initializer at once, but only the first result stored is ever
 * returned. Uninitialized.INSTANCE marks the not-yet-computed state, and after a successful store
 * the initializer reference is cleared.
 */
package app.request;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

public final class SafePublicationLazy implements Lazy, Serializable {
    // updates the field "b" below, looked up by its name
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater
        .newUpdater(SafePublicationLazy.class, Object.class, "b");
    public volatile Function0 initializer;
    public volatile Object b;

    public SafePublicationLazy(Function0 initializer) {
        this.initializer = initializer;
        this.b = Uninitialized.INSTANCE;
    }

    @Override
    public final Object getValue() {
        Object v = this.b;
        Uninitialized uninitialized = Uninitialized.INSTANCE;
        if (v != uninitialized) {
            return v;
        } else {
            Function0 initializerFunction = this.initializer;
            // The initializer is cleared only after some thread's compare-and-set succeeded, so a
            // null here means b already holds the stored value read below.
            if (initializerFunction != null) {
                Object newValue = initializerFunction.invoke();
                AtomicReferenceFieldUpdater updater = valueUpdater;

                // If another thread stores first, the compare-and-set fails, the loop exits, and
                // that thread's value is returned instead of newValue.
                do {
                    if (updater.compareAndSet(this, uninitialized, newValue)) {
                        this.initializer = null;
                        return newValue;
                    }
                } while (updater.get(this) == uninitialized);
            }

            return this.b;
        }
    }

    @Override
    public final String toString() {
        return this.b != Uninitialized.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
