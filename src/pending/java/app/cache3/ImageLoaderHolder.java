/*
 * Holds the one shared ImageLoader, created from ComponentFactory(16) on the first get() and then
 * reused. Kotlin's default lazy is synchronized, so concurrent first calls build it only once.
 */
package app.cache3;

import app.map.layer.ComponentFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ImageLoaderHolder {

    public static final ImageLoaderHolder instance = new ImageLoaderHolder();

    public static final Lazy lazyLoader = LazyKt.lazy(new ComponentFactory(16));

    public static ImageLoader get() {
        return (ImageLoader) lazyLoader.getValue();
    }

    /** Same as get(). */
    public static ImageLoader getInstance() {
        return get();
    }
}
