/*
 * Holds a lazily built default value whose initializer is ServiceProvider2 with selector 11.
 */
package app.mapstyle;

import app.about.ServiceProvider2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class StyleDefaults {
    public static final Lazy DEFAULTS;

    static {
        ServiceProvider2 provider = new ServiceProvider2(11);
        DEFAULTS = LazyKt.lazy(provider);
    }
}
