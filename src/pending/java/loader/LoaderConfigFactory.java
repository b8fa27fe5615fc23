/*
 * Dagger factory that builds a LoaderConfig from five providers. Each get() call asks every
 * provider once and returns a new LoaderConfig, so nothing is cached here.
 */
package loader;

import hx.r_2;

import app.store3.l_2;

import ix.e_2;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import ox.f_2;

public final class LoaderConfigFactory implements Factory {
    public final Provider                 executorProvider;
    /**
     * Typed as r_2 rather than Provider, but read the same way, through get().
     */
    public final r_2                      loaderProvider;
    public final Provider                 primaryPoolProvider;
    public final Provider                 secondaryPoolProvider;
    public final Provider                 storeProvider;

    public LoaderConfigFactory(Provider executorProvider,
        Provider storeProvider,
        r_2 loaderProvider,
        Provider primaryPoolProvider,
        Provider secondaryPoolProvider) {
        super();
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.loaderProvider = loaderProvider;
        this.primaryPoolProvider = primaryPoolProvider;
        this.secondaryPoolProvider = secondaryPoolProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor's order of executor, store, loader, primary pool,
        // secondary pool. Each cast fails with ClassCastException if its provider yields another
        // type.
        return new LoaderConfig((Executor) executorProvider
            .get(), (e_2) storeProvider
            .get(), (l_2) loaderProvider
            .get(), (f_2) primaryPoolProvider
            .get(), (f_2) secondaryPoolProvider
            .get());
    }
}
