/*
 * Immutable value for one GST record: time, range RMS, two error-axis values with an orientation,
 * and the sigmas for latitude, longitude and altitude. equals and hashCode use those eight fields
 * only, not the inherited createdAt stamp, and toString lists them in declaration order.
 */
package app.nmea;

import badge.util.CommonUtils;

public final class GstMessage extends NmeaMessage {
    public final long time;
    /**
     * Filled from the constructor argument named rangeRms.
     */
    public final float rmsValue;
    public final float errorAxis11;
    public final float errorAxis12;
    public final float errorOrientation;
    public final float sigmaLat;
    public final float sigmaLon;
    public final float sigmaAlt;


    /**
     * Copies every argument unchanged with no validation. Two fields take a differently named
     * parameter: time comes from timeSinceMidnightInMs and rmsValue from rangeRms.
     */
    public GstMessage(long timeSinceMidnightInMs,
                      float rangeRms,
                      float errorAxis11,
                      float errorAxis12,
                      float errorOrientation,
                      float sigmaLat,
                      float sigmaLon,
                      float sigmaAlt) {
        this.time = timeSinceMidnightInMs;
        this.rmsValue = rangeRms;
        this.errorAxis11 = errorAxis11;
        this.errorAxis12 = errorAxis12;
        this.errorOrientation = errorOrientation;
        this.sigmaLat = sigmaLat;
        this.sigmaLon = sigmaLon;
        this.sigmaAlt = sigmaAlt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof GstMessage)) return false;

        GstMessage otherInfo = (GstMessage) other;
        if (!(this.time == otherInfo.time)) return false;
        // Float.compare counts NaN equal to NaN and separates 0.0 from -0.0, matching
        // Float.hashCode below so equal objects always hash alike.
        if (Float.compare(this.rmsValue, otherInfo.rmsValue) != 0) return false;
        if (Float.compare(this.errorAxis11, otherInfo.errorAxis11) != 0) return false;
        if (Float.compare(this.errorAxis12, otherInfo.errorAxis12) != 0) return false;
        if (Float.compare(this.errorOrientation, otherInfo.errorOrientation) != 0) return false;
        if (Float.compare(this.sigmaLat, otherInfo.sigmaLat) != 0) return false;
        if (Float.compare(this.sigmaLon, otherInfo.sigmaLon) != 0) return false;
        if (Float.compare(this.sigmaAlt, otherInfo.sigmaAlt) != 0) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the time and the seven floats with multiplier 31, in the same order as equals.
        int result = Long.hashCode(this.time);
        result = 31 * result + Float.hashCode(this.rmsValue);
        result = 31 * result + Float.hashCode(this.errorAxis11);
        result = 31 * result + Float.hashCode(this.errorAxis12);
        result = 31 * result + Float.hashCode(this.errorOrientation);
        result = 31 * result + Float.hashCode(this.sigmaLat);
        result = 31 * result + Float.hashCode(this.sigmaLon);
        result = 31 * result + Float.hashCode(this.sigmaAlt);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder();
        str.append("NmeaMessageGST(time=");
        str.append(this.time);
        str.append(", rmsValue=");
        str.append(this.rmsValue);
        // Each appendFloatPair call writes two labelled floats, so the three calls cover the six
        // fields after rmsValue in declaration order.
        CommonUtils.appendFloatPair(str, ", errorAxis11=", this.errorAxis11, ", errorAxis12=", this.errorAxis12);
        CommonUtils.appendFloatPair(str, ", errorOrientation=", this.errorOrientation, ", sigmaLat=", this.sigmaLat);
        CommonUtils.appendFloatPair(str, ", sigmaLon=", this.sigmaLon, ", sigmaAlt=", this.sigmaAlt);
        str.append(")");
        return str.toString();
    }
}
