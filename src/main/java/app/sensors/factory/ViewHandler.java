package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 1 creates it.
 */
public final class ViewHandler {
}
