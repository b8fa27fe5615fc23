/*
 * Memoizing wrapper: the first get2 call runs the delegate under the instance lock, stores its
 * result and drops the delegate, and later calls return the stored value without locking.
 * ensureScoped and ensureScopedProvider wrap a provider only when it is not already a
 * ScopedProvider.
 */
package app.install;

// Lazily invokes the wrapped provider once and caches its result
public final class ScopedProvider implements Provider2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider2 delegate;
    public volatile Object value;

    public ScopedProvider(Provider2 delegate) {
        this.value = UNINITIALIZED;
        this.delegate = delegate;
    }

    public static ScopedProvider ensureScoped(Provider2 provider) {
        return (provider instanceof ScopedProvider) ? (ScopedProvider) provider : new ScopedProvider(provider);
    }


    public static Provider2 ensureScopedProvider(Provider2 provider) {
        return (provider instanceof ScopedProvider) ? provider : new ScopedProvider(provider);
    }

    @Override
    public final Object get2() {
        Object result = this.value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.value;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get2();
                    // A value already stored here means the delegate re-entered get2 on this
                    // thread, since the monitor is reentrant; a second, different result is
                    // rejected.
                    Object prev = this.value;
                    if (prev != UNINITIALIZED && prev != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + prev + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
