package locus.api.objects.extra;

import java.util.Map;
import java.util.TreeMap;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/**
 * A geographic location: time, latitude and longitude, and optional values (provider, altitude,
 * speed, bearing, accuracy, GNSS and sensor values) stored under byte keys.
 */
public class Location extends SerializableObject {

    /** Key of the provider name (String). */
    public static final byte KEY_PROVIDER = 9;
    /** Key of the altitude in metres (Double). */
    public static final byte KEY_ALTITUDE = 10;
    /** Key of the speed in m/s (Float). */
    public static final byte KEY_SPEED = 11;
    /** Key of the bearing in degrees (Float). */
    public static final byte KEY_BEARING = 12;
    /** Key of the horizontal accuracy in metres (Float). */
    public static final byte KEY_ACCURACY_HOR = 13;
    /** Key of the vertical accuracy in metres (Float). */
    public static final byte KEY_ACCURACY_VER = 14;
    /** Key of the heart rate (Short). */
    public static final byte KEY_SENSOR_HEART_RATE = 20;
    /** Key of the cadence (Short). */
    public static final byte KEY_SENSOR_CADENCE = 21;
    /** Key of the speed measured by a sensor in m/s (Float). */
    public static final byte KEY_SENSOR_SPEED = 22;
    /** Key of the temperature (Float). */
    public static final byte KEY_SENSOR_TEMPERATURE = 23;
    /** Key of the power (Float). */
    public static final byte KEY_SENSOR_POWER = 24;
    /** Key of the strides (Integer). */
    public static final byte KEY_SENSOR_STRIDES = 25;
    /** Key of the GNSS fix quality (Short). */
    public static final byte KEY_GNSS_QUALITY = 51;
    /** Key of the horizontal dilution of precision (Float). */
    public static final byte KEY_GNSS_HDOP = 52;
    /** Key of the vertical dilution of precision (Float). */
    public static final byte KEY_GNSS_VDOP = 53;
    /** Key of the position dilution of precision (Float). */
    public static final byte KEY_GNSS_PDOP = 54;
    /** Key of the number of satellites used (Short). */
    public static final byte KEY_GNSS_SATS_USED = 55;
    /** Key of the number of satellites visible (Short). */
    public static final byte KEY_GNSS_SATS_VISIBLE = 56;

    private static final byte TYPE_DOUBLE = 1;
    private static final byte TYPE_FLOAT = 2;
    private static final byte TYPE_INT = 3;
    private static final byte TYPE_LONG = 4;
    private static final byte TYPE_SHORT = 5;
    private static final byte TYPE_STRING = 6;

    /** Time of the location (ms since 1970). */
    public long D;
    /** Latitude (degrees). */
    public double E;
    /** Longitude (degrees). */
    public double F;

    private final Map<Byte, Object> extras = new TreeMap<>();

    public Location() {
    }

    public Location(double latitude, double longitude) {
        this.E = latitude;
        this.F = longitude;
    }

    public Location(Location location) {
        i(location);
    }

    // TIME AND COORDINATES

    public long getTime() {
        return D;
    }

    public void setTime(long time) {
        D = time;
    }

    public double getLatitude() {
        return E;
    }

    public void setLatitude(double latitude) {
        E = latitude;
    }

    public double getLongitude() {
        return F;
    }

    public void setLongitude(double longitude) {
        F = longitude;
    }

    /** Sets the latitude. */
    public void z(double latitude) {
        E = latitude;
    }

    /** Sets the longitude. */
    public void A(double longitude) {
        F = longitude;
    }

    /** Copies time, coordinates and all optional values of the given location into this one. */
    public void i(Location location) {
        D = location.D;
        E = location.E;
        F = location.F;
        extras.clear();
        extras.putAll(location.extras);
    }

    /** Whether the coordinates are numbers within the ranges of latitude and longitude. */
    public boolean isValid() {
        return !Double.isNaN(E) && !Double.isNaN(F) && E >= -90.0 && E <= 90.0 && F >= -180.0 && F <= 180.0;
    }

    // BEARING

    /** Initial bearing to the location in degrees, from -180 to 180, 0 being north. */
    public float a(Location location) {
        double lat1 = Math.toRadians(E);
        double lat2 = Math.toRadians(location.E);
        double dLon = Math.toRadians(location.F - F);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    // OPTIONAL VALUES BY KEY

    private void put(byte key, Object value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }

    /** The value under the key as a Number, or null when none or not a number is stored. */
    public Number getNumberParameter(byte key) {
        Object value = extras.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    /** The value under the key as a Double, or null. */
    public Double b(byte key) {
        Number value = getNumberParameter(key);
        return value == null ? null : value.doubleValue();
    }

    /** The value under the key as a Float, or null. */
    public Float c(byte key) {
        Number value = getNumberParameter(key);
        return value == null ? null : value.floatValue();
    }

    /** The value under the key as an Integer, or null. */
    public Integer d(byte key) {
        Number value = getNumberParameter(key);
        return value == null ? null : value.intValue();
    }

    /** The value under the key as a Long, or null. */
    public Long e(byte key) {
        Number value = getNumberParameter(key);
        return value == null ? null : value.longValue();
    }

    /** The value under the key as a Short, or null. */
    public Short f(byte key) {
        Number value = getNumberParameter(key);
        return value == null ? null : value.shortValue();
    }

    /** The text under the key, or null. */
    public String g(byte key) {
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }

    /** Whether a value is stored under the key. */
    public boolean hasExtra(byte key) {
        return extras.containsKey(key);
    }

    /** Stores a Double under the key; null removes it. */
    public void n(byte key, Double value) {
        put(key, value);
    }

    /** Stores a Float under the key; null removes it. */
    public void o(byte key, Float value) {
        put(key, value);
    }

    /** Stores an Integer under the key; null removes it. */
    public void p(byte key, Integer value) {
        put(key, value);
    }

    /** Stores a Long under the key; null removes it. */
    public void q(byte key, Long value) {
        put(key, value);
    }

    /** Stores a Short under the key; null removes it. */
    public void r(byte key, Short value) {
        put(key, value);
    }

    /** Stores a text under the key; null or an empty text removes it. */
    public void s(String value, byte key) {
        put(key, value == null || value.isEmpty() ? null : value);
    }

    // NAMED VALUES

    public String getProvider() {
        return g(KEY_PROVIDER);
    }

    /** Sets the provider name. */
    public void B(String provider) {
        s(provider, KEY_PROVIDER);
    }

    public Double getAltitude() {
        return b(KEY_ALTITUDE);
    }

    /** Sets the altitude (m). */
    public void l(double altitude) {
        n(KEY_ALTITUDE, altitude);
    }

    /** Sets the altitude (m); null removes it. */
    public void l(Double altitude) {
        n(KEY_ALTITUDE, altitude);
    }

    public void setAltitude(Double altitude) {
        l(altitude);
    }

    /** The speed (m/s), or null. */
    public Float h() {
        return c(KEY_SPEED);
    }

    /** Sets the speed (m/s); null removes it. */
    public void I(Float speed) {
        o(KEY_SPEED, speed);
    }

    /** Sets the bearing (degrees); null removes it. */
    public void m(Float bearing) {
        o(KEY_BEARING, bearing);
    }

    /** Sets the horizontal accuracy (m); null removes it. */
    public void j(Float accuracy) {
        o(KEY_ACCURACY_HOR, accuracy);
    }

    /** Sets the vertical accuracy (m); null removes it. */
    public void k(Float accuracy) {
        o(KEY_ACCURACY_VER, accuracy);
    }

    /** Sets the cadence; null removes it. */
    public void C(Short cadence) {
        r(KEY_SENSOR_CADENCE, cadence);
    }

    /** Sets the heart rate; null removes it. */
    public void D(Short heartRate) {
        r(KEY_SENSOR_HEART_RATE, heartRate);
    }

    /** Sets the power; null removes it. */
    public void E(Float power) {
        o(KEY_SENSOR_POWER, power);
    }

    /** Sets the speed measured by a sensor (m/s); null removes it. */
    public void F(Float speed) {
        o(KEY_SENSOR_SPEED, speed);
    }

    /** Sets the strides; null removes it. */
    public void G(Integer strides) {
        p(KEY_SENSOR_STRIDES, strides);
    }

    /** Sets the temperature; null removes it. */
    public void H(Float temperature) {
        o(KEY_SENSOR_TEMPERATURE, temperature);
    }

    /** Sets the GNSS fix quality; null removes it. */
    public void v(Short quality) {
        r(KEY_GNSS_QUALITY, quality);
    }

    /** Sets the horizontal dilution of precision; null removes it. */
    public void t(Float hdop) {
        o(KEY_GNSS_HDOP, hdop);
    }

    /** Sets the vertical dilution of precision; null removes it. */
    public void y(Float vdop) {
        o(KEY_GNSS_VDOP, vdop);
    }

    /** Sets the position dilution of precision; null removes it. */
    public void u(Float pdop) {
        o(KEY_GNSS_PDOP, pdop);
    }

    /** Sets the number of satellites used; null removes it. */
    public void w(Short count) {
        r(KEY_GNSS_SATS_USED, count);
    }

    /** Sets the number of satellites visible; null removes it. */
    public void x(Short count) {
        r(KEY_GNSS_SATS_VISIBLE, count);
    }

    // STORAGE

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        D = reader.readLong();
        E = reader.readDouble();
        F = reader.readDouble();
        extras.clear();
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            byte key = reader.readByte();
            byte type = reader.readByte();
            switch (type) {
                case TYPE_DOUBLE:
                    extras.put(key, reader.readDouble());
                    break;
                case TYPE_FLOAT:
                    extras.put(key, reader.readFloat());
                    break;
                case TYPE_INT:
                    extras.put(key, reader.readInt());
                    break;
                case TYPE_LONG:
                    extras.put(key, reader.readLong());
                    break;
                case TYPE_SHORT:
                    extras.put(key, reader.readShort());
                    break;
                default:
                    extras.put(key, reader.readString());
                    break;
            }
        }
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeLong(D);
        writer.writeDouble(E);
        writer.writeDouble(F);
        writer.writeInt(extras.size());
        for (Map.Entry<Byte, Object> entry : extras.entrySet()) {
            writer.writeByte(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Double) {
                writer.writeByte(TYPE_DOUBLE);
                writer.writeDouble((Double) value);
            } else if (value instanceof Float) {
                writer.writeByte(TYPE_FLOAT);
                writer.writeFloat((Float) value);
            } else if (value instanceof Integer) {
                writer.writeByte(TYPE_INT);
                writer.writeInt((Integer) value);
            } else if (value instanceof Long) {
                writer.writeByte(TYPE_LONG);
                writer.writeLong((Long) value);
            } else if (value instanceof Short) {
                writer.writeByte(TYPE_SHORT);
                writer.writeShort((Short) value);
            } else {
                writer.writeByte(TYPE_STRING);
                writer.writeString(value.toString());
            }
        }
    }

    @Override
    public String toString() {
        return "Location [time: " + D + ", lat: " + E + ", lon: " + F + ", extras: " + extras + "]";
    }
}
