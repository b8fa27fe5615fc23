/*
 * Groups a class logger, a Dispatcher policy and an EvictingLinkedMap cache.
 */
package app.cache;

import app.util7.Dispatcher;

import java.util.logging.Logger;

public final class CacheHolder {
    public static final Logger logger = Logger.getLogger(CacheHolder.class.getName());
    public Dispatcher policy;
    public EvictingLinkedMap cache;
}
