package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 4 creates it.
 */
public final class ViewController {
}
