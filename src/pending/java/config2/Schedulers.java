/*
 * Two shared Lazy values, each built once on first access by a FactoryProvider with argument 2 or
 * 3.
 */
package config2;

import app.background.FactoryProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Schedulers {

    public static final Lazy ioScheduler = LazyKt.lazy(new FactoryProvider(2));

    public static final Lazy computeScheduler = LazyKt.lazy(new FactoryProvider(3));
}
