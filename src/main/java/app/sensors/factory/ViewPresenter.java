package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 6 creates it.
 */
public final class ViewPresenter {
}
