package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 2 creates it.
 */
public final class ViewService {
}
