package config2;

import app.background.FactoryProvider;

import app.request.n_2;

public abstract class Schedulers {

    /**
     * Both schedulers are built once, when this class is first loaded.
     */
    public static final n_2 ioScheduler = new n_2(new FactoryProvider(2));

    public static final n_2 computeScheduler = new n_2(new FactoryProvider(3));
}
