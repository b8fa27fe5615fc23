/*
 * Picker entry for one sensor type plus a flag for showing its protocol; equality and hashing
 * cover both fields.
 */
package app.sensors.setup;

import app.sensors3.SensorType2;

public final class Sensor2 extends SensorItem {
    public final SensorType2 type;
    public final boolean displayProtocol;

    public Sensor2(SensorType2 type, boolean displayProtocol) {
        super();
        this.type = type;
        this.displayProtocol = displayProtocol;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sensor2)) {
            return false;
        }
        Sensor2 that = (Sensor2) other;
        // Reference comparison is sound because SensorType2 is an enum with one instance per
        // constant.
        if (this.type != that.type) {
            return false;
        }
        return this.displayProtocol == that.displayProtocol;
    }

    @Override
    public final int hashCode() {
        int h1 = this.type.hashCode() * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two entries of the same type
        // hash differently, for example 31*h + 1231 versus 31*h + 1237.
        return h1 + Boolean.hashCode(this.displayProtocol);
    }

    @Override
    public final String toString() {
        return "Sensor(type=" + this.type + ", displayProtocol=" + this.displayProtocol + ")";
    }
}
