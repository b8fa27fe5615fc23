/*
 * Two lazy holders built from ServiceFactory kinds 19 and 20. FormSaver casts their values to
 * string preferences and stores the lower and upper bounds in them.
 */
package app.functions2;

import app.request.SynchronizedLazy;

import app.logging2.ServiceFactory;

public abstract class SharedCallbacks {
    public static final SynchronizedLazy first = new SynchronizedLazy(new ServiceFactory(19));
    public static final SynchronizedLazy second = new SynchronizedLazy(new ServiceFactory(20));
}
