package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 0, index 4 creates it.
 */
public final class ActivityService {
}
