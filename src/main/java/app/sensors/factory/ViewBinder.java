package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 5 creates it.
 */
public final class ViewBinder {
}
