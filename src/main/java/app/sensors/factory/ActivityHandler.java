package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 0, index 3 creates it.
 */
public final class ActivityHandler {
}
