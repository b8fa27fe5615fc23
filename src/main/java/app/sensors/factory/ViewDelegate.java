/*
 * Empty class; IndexedProvider of kind 1, index 0 creates it for DataComponent.
 */
package app.sensors.factory;

public final class ViewDelegate {
}
