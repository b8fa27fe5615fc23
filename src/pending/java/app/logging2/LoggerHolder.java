/*
 * Holds the app logger in a SynchronizedLazy built from ServiceFactory(0). getLogger returns its
 * value cast to AppLogger, and that cast throws ClassCastException if the factory yields another
 * type.
 */
package app.logging2;

import app.request.SynchronizedLazy;

public final class LoggerHolder {

    public static final SynchronizedLazy lazyLogger;

    public static final LoggerHolder INSTANCE = new LoggerHolder();

    static {
        ServiceFactory serviceFactory = new ServiceFactory(0);
        lazyLogger = new SynchronizedLazy(serviceFactory);
    }

    public static AppLogger getLogger() {
        return (AppLogger) lazyLogger.getValue();
    }
}
