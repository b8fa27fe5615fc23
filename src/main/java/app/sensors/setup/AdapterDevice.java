/*
 * Immutable picker entry pairing a discovered adapter with one of its device types, compared and
 * hashed by both fields so it behaves as a value in lists and sets. Both fields must be non-null,
 * because equals and hashCode call methods on them.
 */
package app.sensors.setup;

import app.state.AdapterDescriptor;
import app.state.ScreenState;

public final class AdapterDevice extends SensorItem {
    public final AdapterDescriptor adapter;
    public final ScreenState deviceType;

    public AdapterDevice(AdapterDescriptor adapter, ScreenState deviceType) {
        this.adapter = adapter;
        this.deviceType = deviceType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterDevice)) {
            return false;
        }
        AdapterDevice that = (AdapterDevice) other;
        if (!this.adapter.equals(that.adapter)) {
            return false;
        }
        return this.deviceType.equals(that.deviceType);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: adapter hash h1 and device-type hash h2 give 31*h1 +
        // h2.
        int h1 = this.adapter.hashCode() * 31;
        return h1 + this.deviceType.hashCode();
    }

    @Override
    public final String toString() {
        return "AdapterDevice(adapter=" + this.adapter + ", deviceType=" + this.deviceType + ")";
    }
}
