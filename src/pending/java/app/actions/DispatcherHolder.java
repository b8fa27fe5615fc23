/*
 * Holds one shared static SynchronizedLazy built around a DefaultProvider, for other code to read.
 */
package app.actions;

import app.common.DefaultProvider;

import app.request.SynchronizedLazy;

public abstract class DispatcherHolder {

    public static final SynchronizedLazy dispatcher = new SynchronizedLazy(new DefaultProvider(12));
}
