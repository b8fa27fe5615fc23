/*
 * Immutable holder for an executor, a store, a loader and two pools, all set once through the
 * constructor.
 */
package loader;

import hx.q_2;

import app.store3.l_2;

import ix.e_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import ox.f_2;

public final class LoaderConfig {

    public final l_2                  loader;
    public final e_2                  store;
    public final f_2                  primaryPool;
    public final f_2                  secondaryPool;
    public final Executor             executor;
    public static final Logger        logger;

    static {
        // The logger is named after q_2, not after this class.
        logger = Logger.getLogger(q_2.class
            .getName());
    }

    /**
     * Parameter order differs from field order; LoaderConfigFactory passes arguments in this
     * order.
     */
    public LoaderConfig(Executor executor, e_2 store,
        l_2 loader,
        f_2 primaryPool,
        f_2 secondaryPool) {
        super();
        this.executor = executor;
        this.store = store;
        this.loader = loader;
        this.primaryPool = primaryPool;
        this.secondaryPool = secondaryPool;
    }
}
