/*
 * Immutable value for one GGA fix: time, position, fix quality, satellites in use, HDOP, altitude,
 * geoid offset, and differential-correction age and station. equals and hashCode cover exactly
 * these ten fields. The createdAt stamp inherited from NmeaMessage is ignored, so two fixes parsed
 * at different moments with the same contents compare equal. toString renders every field in
 * declaration order for logging.
 */
package app.nmea;


import badge.util.CommonUtils;

public final class GgaMessage extends NmeaMessage {
    public final long time;
    public final double longitude;
    public final double latitude;
    public final int gpsQuality;
    public final int satsInUse;
    public final float hdop;
    public final double altitude;
    public final float geoidOffset;
    public final float diffDataAge;
    public final int diffRefStationId;


    /**
     * Stores each argument unchanged with no range or sanity checks, so out-of-range coordinates
     * or NaN values pass through as given.
     */
    public GgaMessage(long time,
                      double longitude, double latitude,
                      int gpsQuality,
                      int satsInUse,
                      float hdop,
                      double altitude,
                      float geoidOffset,
                      float diffDataAge,
                      int diffRefStationId) {

        this.time = time;
        this.longitude = longitude;
        this.latitude = latitude;
        this.gpsQuality = gpsQuality;
        this.satsInUse = satsInUse;
        this.hdop = hdop;
        this.altitude = altitude;
        this.geoidOffset = geoidOffset;
        this.diffDataAge = diffDataAge;
        this.diffRefStationId = diffRefStationId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(other instanceof GgaMessage)) return false;

        GgaMessage otherInfo = (GgaMessage) other;
        if (!(this.time == otherInfo.time)) return false;
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0. This keeps equals consistent with the Double.hashCode and Float.hashCode values
        // used below.
        if (Double.compare(this.longitude, otherInfo.longitude) != 0) return false;
        if (Double.compare(this.latitude, otherInfo.latitude) != 0) return false;
        if (this.gpsQuality != otherInfo.gpsQuality) return false;
        if (this.satsInUse != otherInfo.satsInUse) return false;
        if (Float.compare(this.hdop, otherInfo.hdop) != 0) return false;
        if (Double.compare(this.altitude, otherInfo.altitude) != 0) return false;
        if (Float.compare(this.geoidOffset, otherInfo.geoidOffset) != 0) return false;
        if (Float.compare(this.diffDataAge, otherInfo.diffDataAge) != 0) return false;
        if (!(this.diffRefStationId == otherInfo.diffRefStationId)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard multiplier-31 chain over the same fields in the same order as equals;
        // reordering the lines changes every hash value but not correctness.
        int result = Long.hashCode(this.time);
        result = 31 * result + Double.hashCode(this.longitude);
        result = 31 * result + Double.hashCode(this.latitude);
        result = 31 * result + Integer.hashCode(this.gpsQuality);
        result = 31 * result + Integer.hashCode(this.satsInUse);
        result = 31 * result + Float.hashCode(this.hdop);
        result = 31 * result + Double.hashCode(this.altitude);
        result = 31 * result + Float.hashCode(this.geoidOffset);
        result = 31 * result + Float.hashCode(this.diffDataAge);
        result = 31 * result + Integer.hashCode(this.diffRefStationId);
        return result;
    }

    @Override
    public final String toString() {
        // The output label reads NmeaMessageGGA. The CommonUtils helpers write the segment holding
        // the time and the geoidOffset/diffDataAge pair, and the lines between append the
        // remaining fields in order.
        StringBuilder str = CommonUtils.buildStringBuilderLong("NmeaMessageGGA(time=", ", longitude=", this.time);
        str.append(this.longitude);
        str.append(", latitude=");
        str.append(this.latitude);
        str.append(", gpsQuality=");
        str.append(this.gpsQuality).append(", satsInUse=").append(this.satsInUse).append(", hdop=");
        str.append(this.hdop);
        str.append(", altitude=");
        str.append(this.altitude);
        CommonUtils.appendFloatPair(str, ", geoidOffset=", this.geoidOffset, ", diffDataAge=", this.diffDataAge);
        str.append(", diffRefStationId=");
        str.append(this.diffRefStationId);
        str.append(")");
        return str.toString();
    }
}
