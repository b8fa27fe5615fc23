package loader;

import hx.r_2;

import app.store3.l_2;

import ix.e_2;

import java.util.concurrent.Executor;

import jx.b_2;

import m40.a_2;

import ox.f_2;

/**
 * Builds a new LoaderConfig on every get(). Nothing is cached, so each call asks every provider
 * again.
 */
public final class LoaderConfigFactory implements b_2 {
    public final a_2                      executorProvider;
    public final r_2                      loaderProvider;
    public final a_2                      primaryPoolProvider;
    public final a_2                      secondaryPoolProvider;
    public final a_2                      storeProvider;

    public LoaderConfigFactory(a_2 executorProvider,
        a_2 storeProvider,
        r_2 loaderProvider,
        a_2 primaryPoolProvider,
        a_2 secondaryPoolProvider) {
        super();
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.loaderProvider = loaderProvider;
        this.primaryPoolProvider = primaryPoolProvider;
        this.secondaryPoolProvider = secondaryPoolProvider;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so the providers are asked in the constructor's
        // parameter order. A provider returning the wrong type fails here with ClassCastException.
        return new LoaderConfig((Executor) executorProvider
            .get(), (e_2) storeProvider
            .get(), (l_2) loaderProvider
            .get(), (f_2) primaryPoolProvider
            .get(), (f_2) secondaryPoolProvider
            .get());
    }
}
