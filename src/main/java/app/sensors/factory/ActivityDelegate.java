package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 0, index 2 creates it.
 */
public final class ActivityDelegate {
}
