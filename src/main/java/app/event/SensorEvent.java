package app.event;

/**
 * EventBus event about a sensor, subscribed to by the device search screens
 * (DeviceSearchFragment.onEvent). It carries no data.
 */
public final class SensorEvent {
}
