package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 0, index 5 creates it.
 */
public final class ActivityAssistant {
}
