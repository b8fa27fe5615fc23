/*
 * Holds a sensor type together with one sensor value, both set once at construction.
 */
package app.adapter;

import app.gps.SensorValue;

import sensor.SensorType;

public final class AdapterSession {

    public final SensorType context;

    public final SensorValue scope;

    public AdapterSession(SensorType context, SensorValue scope) {
        this.context = context;
        this.scope = scope;
    }
}
