/*
 * Holds application settings as lazily built, synchronized values, each produced by a LazyProvider
 * given a kind from 8 to 14, with Boolean accessors for the preview and keep-screen-on values.
 */
package app.coordinate;

import app.colors.LazyProvider;
import app.request.SynchronizedLazy;

public abstract class AppSettings {
    public static final SynchronizedLazy setting8 = new SynchronizedLazy(new LazyProvider(8));

    public static final SynchronizedLazy setting9 = new SynchronizedLazy(new LazyProvider(9));
    public static final SynchronizedLazy previewEnabled = new SynchronizedLazy(new LazyProvider(10));
    public static final SynchronizedLazy setting11 = new SynchronizedLazy(new LazyProvider(11));
    public static final SynchronizedLazy keepScreenOn = new SynchronizedLazy(new LazyProvider(12));

    static {
        // created in this order, but not kept
        new SynchronizedLazy(new LazyProvider(13));
    }

    public static final SynchronizedLazy setting14 = new SynchronizedLazy(new LazyProvider(14));

    public static final boolean isPreviewEnabled() {
        // Unboxes the lazy value, so it must be a Boolean: another type throws ClassCastException
        // and a null value throws NullPointerException.
        return ((Boolean)previewEnabled.getValue()).booleanValue();
    }

    public static final boolean isKeepScreenOn() {
        return ((Boolean)keepScreenOn.getValue()).booleanValue();
    }
}
