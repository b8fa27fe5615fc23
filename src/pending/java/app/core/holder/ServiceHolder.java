package app.core.holder;

import app.cache.CacheRoot;
import app.ui.support.MapAppHelper;

/**
 * An instance holder. Keeps the {@link CacheRoot} passed at creation; the map helper is not stored.
 */
public final class ServiceHolder {
  public final CacheRoot delegate;

  /**
   * The map helper argument is accepted but never stored or read.
   */
  public ServiceHolder(CacheRoot delegate, MapAppHelper mapHelper) {
    this.delegate = delegate;
  }

}
