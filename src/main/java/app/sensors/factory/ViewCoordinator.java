package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 7 creates it.
 */
public final class ViewCoordinator {
}
