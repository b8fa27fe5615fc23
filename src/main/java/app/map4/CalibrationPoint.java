/*
 * Mutable value holding one calibration pair: a position x, y and a longitude and latitude.
 * Equality compares all four fields with Double.compare, and the hash combines them in the same
 * order, so equal points hash alike.
 */
package app.map4;


import app.strings.MessageBuilder;

public final class CalibrationPoint {
    public double x;
    public double y;
    public double lon;
    public double lat;

    public CalibrationPoint() {
        this(0.0d, 0.0d, 0.0d, 0.0d);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalibrationPoint)) {
            return false;
        }
        CalibrationPoint calibrationPoint = (CalibrationPoint) obj;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==, which keeps
        // equals consistent with hashCode.
        if (Double.compare(this.x, calibrationPoint.x) != 0 || Double.compare(this.y, calibrationPoint.y) != 0 || Double.compare(this.lon, calibrationPoint.lon) != 0 || Double.compare(this.lat, calibrationPoint.lat) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to x*31^3 + y*31^2 + lon*31 + lat over each Double.hashCode, with int overflow
        // wrapping around.
        return Double.hashCode(this.lat) + ((Double.hashCode(this.x) * 31 + Double.hashCode(this.y)) * 31 + Double.hashCode(this.lon)) * 31;
    }

    @Override
    public final String toString() {
        double x = this.x;
        double y = this.y;
        double lon = this.lon;
        double lat = this.lat;
        StringBuilder builder = MessageBuilder.start("CalibrationPoint(x=", ", y=", x);
        builder.append(y);
        builder.append(", lon=").append(lon).append(", lat=");
        return MessageBuilder.end(builder, lat, ")");
    }

    public CalibrationPoint(double x, double y, double lon, double lat) {
        this.x = x;
        this.y = y;
        this.lon = lon;
        this.lat = lat;
    }
}
