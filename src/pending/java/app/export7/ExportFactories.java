/*
 * Holds six lazily created values. Each one wraps a ServiceProvider2 with its own kind number, 5
 * through 10, in a SynchronizedLazy. ProjectExportViewModel reads them through getValue and casts
 * them to preference types.
 */
package app.export7;

import app.about.ServiceProvider2;
import app.request.SynchronizedLazy;

public abstract class ExportFactories {
    public static final SynchronizedLazy sourceFactory;
    public static final SynchronizedLazy targetFactory;
    public static final SynchronizedLazy itemFactory;
    public static final SynchronizedLazy unitFactory;
    public static final SynchronizedLazy settingFactory;
    public static final SynchronizedLazy outputFactory;

    static {
        ServiceProvider2 servicelike = new ServiceProvider2(5);
        sourceFactory = new SynchronizedLazy(servicelike);
        ServiceProvider2 servicelike2 = new ServiceProvider2(6);
        targetFactory = new SynchronizedLazy(servicelike2);
        ServiceProvider2 servicelike3 = new ServiceProvider2(7);
        itemFactory = new SynchronizedLazy(servicelike3);
        ServiceProvider2 servicelike4 = new ServiceProvider2(8);
        unitFactory = new SynchronizedLazy(servicelike4);
        ServiceProvider2 servicelike5 = new ServiceProvider2(9);
        settingFactory = new SynchronizedLazy(servicelike5);
        ServiceProvider2 servicelike6 = new ServiceProvider2(10);
        outputFactory = new SynchronizedLazy(servicelike6);
    }
}
