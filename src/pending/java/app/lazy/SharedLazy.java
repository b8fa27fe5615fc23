/*
 * Creates three SynchronizedLazy holders once, at class initialization, each over a
 * ServiceProvider2 with its own number 2, 3 or 4. getDefaultValue casts lazy4's value to
 * StatusResolver.
 */
package app.lazy;

import app.about.ServiceProvider2;

import app.request.SynchronizedLazy;

import app.search.StatusResolver;

public abstract class SharedLazy {

    public static final SynchronizedLazy lazy2;
    public static final SynchronizedLazy lazy3;
    public static final SynchronizedLazy lazy4;

    static {
        lazy2 = new SynchronizedLazy(new ServiceProvider2(2));
        lazy3 = new SynchronizedLazy(new ServiceProvider2(3));
        lazy4 = new SynchronizedLazy(new ServiceProvider2(4));
    }

    public static StatusResolver getDefaultValue() {
        return (StatusResolver) lazy4.getValue();
    }
}
