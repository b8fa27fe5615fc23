package app.sensors.factory;

/**
 * Empty class; IndexedProvider kind 1, index 3 creates it.
 */
public final class ViewAssistant {
}
