package app.activity;

import java.util.Set;

import app.services.ServiceLocator;

/** Holds the services registered for an activity, looked up by key. */
public interface ActivityHolder {

    /** Every service registered under {@code key}; empty when there is none. */
    <T> Set<T> getAll(ServiceLocator.Key<T> key);
}
