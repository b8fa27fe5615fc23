/*
 * Holds three application-wide services that are built lazily, each a SynchronizedLazy wrapped
 * around a ServiceFactory with its own numeric argument. Nothing is created until a holder's value
 * is first requested. getProductRepository is a typed accessor over the setup holder.
 */
package app.sensors.lazy;

import app.logging2.ServiceFactory;
import app.request.SynchronizedLazy;
import app.store2.ProductRepository;

/**
 * Only static members are used; the class is abstract and is not instantiated here.
 */
public abstract class SensorLazies {

    public static final SynchronizedLazy lazySensorPicker;
    public static final SynchronizedLazy lazySensorSetup;
    public static final SynchronizedLazy lazySensorList;

    static {
        ServiceFactory factory1 = new ServiceFactory(24);
        SynchronizedLazy l1 = new SynchronizedLazy(factory1);
        lazySensorPicker = l1;

        ServiceFactory factory2 = new ServiceFactory(25);
        SynchronizedLazy l2 = new SynchronizedLazy(factory2);
        lazySensorSetup = l2;

        ServiceFactory factory3 = new ServiceFactory(26);
        SynchronizedLazy l3 = new SynchronizedLazy(factory3);
        lazySensorList = l3;
    }

    /**
     * The store's product repository, which ServiceFactory 25 (lazySensorSetup) creates.
     */
    public static ProductRepository getProductRepository() {
        // The cast assumes the setup holder yields a ProductRepository; any other value raises
        // ClassCastException here.
        return (ProductRepository) lazySensorSetup.getValue();
    }
}
