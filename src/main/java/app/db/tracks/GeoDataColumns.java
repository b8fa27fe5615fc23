/*
 * Resolves, once per cursor, the positions of the geodata columns so rows can be read by index
 * rather than by name. Only longitude and latitude are required; every other column may be absent
 * from the query.
 */
package app.db.tracks;

import android.database.Cursor;

/**
 * Container for indexes for queried columns in geodata cursor
 */
@SuppressWarnings("unused")
public final class GeoDataColumns {

    // columns
    public final int idColumn;
    public final int providerColumn;
    public final int timeColumn;

    public final int longitudeColumn;
    public final int latitudeColumn;
    public final int elevationColumn;
    public final int speedColumn;
    public final int bearingColumn;
    public final int accuracyColumn;

    public final int heartRateColumn;
    public final int cadenceColumn;
    public final int sensorSpeedColumn;
    public final int powerColumn;
    public final int stridesColumn;
    public final int temperatureColumn;

    /**
     * getColumnIndexOrThrow makes a cursor without longitude or latitude fail with
     * IllegalArgumentException. Every other lookup uses getColumnIndex, which yields -1 for a
     * missing column, so readers must check for -1 before reading those values.
     */
    public GeoDataColumns(Cursor cursor) {
        idColumn = cursor.getColumnIndex("_id");
        providerColumn = cursor.getColumnIndex("provider");
        longitudeColumn = cursor.getColumnIndexOrThrow("longitude");
        latitudeColumn = cursor.getColumnIndexOrThrow("latitude");
        timeColumn = cursor.getColumnIndex("time");
        elevationColumn = cursor.getColumnIndex("elevation");
        speedColumn = cursor.getColumnIndex("speed");
        bearingColumn = cursor.getColumnIndex("bearing");
        accuracyColumn = cursor.getColumnIndex("accuracy");

        // The sensor values use names prefixed with sensor_; sensorSpeedColumn is separate from
        // the location speedColumn above.
        heartRateColumn = cursor.getColumnIndex("sensor_heart_rate");
        cadenceColumn = cursor.getColumnIndex("sensor_cadence");
        sensorSpeedColumn = cursor.getColumnIndex("sensor_speed");
        powerColumn = cursor.getColumnIndex("sensor_power");
        stridesColumn = cursor.getColumnIndex("sensor_strides");
        temperatureColumn = cursor.getColumnIndex("sensor_temperature");
    }
}
