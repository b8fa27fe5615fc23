/*
 * Holds one decoded PSIC NMEA record as an immutable value: a timestamp, position, attitude and
 * tilt angles, antenna height, per-axis sigmas and four integer status fields. The constructor
 * stores each argument as given. equals, hashCode and toString all walk the fields in declaration
 * order, so instances can serve as map keys or be compared for duplicates.
 */
package app.nmea3;

import app.nmea.NmeaMessage;

public final class NmeaMessagePsic extends NmeaMessage {
    /**
     * Position is kept in double precision, the angular and sigma values in float, and the status
     * values in int.
     */
    public final long time;
    public final double latitude;
    public final double longitude;
    public final double altitude;

    public final float rollAngle;
    public final float pitchAngle;
    public final float headingAngle;
    public final float eBubbleAngleX;
    public final float eBubbleAngleY;
    public final float antennaHeight;
    public final float eastSigma;
    public final float northSigma;
    public final float heightSigma;
    /**
     * caliProgress, altInitFlat, tiltMeasureFlag and errorCode compare by plain integer equality.
     */
    public final int caliProgress;
    public final int altInitFlat;
    public final int tiltMeasureFlag;
    public final int errorCode;

    @Override
    public String toString() {
        // The label printed is NmeaMessagePSIC, so log searches should use that spelling.
        return "NmeaMessagePSIC(time=" + this.time + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", rollAngle=" + this.rollAngle + ", pitchAngle=" + this.pitchAngle + ", headingAngle=" + this.headingAngle + ", eBubbleAngleX=" + this.eBubbleAngleX + ", eBubbleAngleY=" + this.eBubbleAngleY + ", antennaHeight=" + this.antennaHeight + ", eastSigma=" + this.eastSigma + ", northSigma=" + this.northSigma + ", heightSigma=" + this.heightSigma + ", caliProgress=" + this.caliProgress + ", altInitFlat=" + this.altInitFlat + ", tiltMeasureFlag=" + this.tiltMeasureFlag + ", errorCode=" + this.errorCode + ")";
    }

    @Override
    public int hashCode() {
        // Folds each field as result = 31 * result + fieldHash, with overflow wrapping silently. A
        // change of 1 in caliProgress shifts the hash by 31^3 = 29791, because three more fields
        // are folded after it. A change in errorCode shifts it by exactly 1.
        int result = Long.hashCode(this.time);
        result = 31 * result + Double.hashCode(this.latitude);
        result = 31 * result + Double.hashCode(this.longitude);
        result = 31 * result + Double.hashCode(this.altitude);
        // Float.hashCode is based on the same bits as Float.compare, so NaN values hash alike and
        // 0.0f and -0.0f hash differently, matching equals.
        result = 31 * result + Float.hashCode(this.rollAngle);
        result = 31 * result + Float.hashCode(this.pitchAngle);
        result = 31 * result + Float.hashCode(this.headingAngle);
        result = 31 * result + Float.hashCode(this.eBubbleAngleX);
        result = 31 * result + Float.hashCode(this.eBubbleAngleY);
        result = 31 * result + Float.hashCode(this.antennaHeight);
        result = 31 * result + Float.hashCode(this.eastSigma);
        result = 31 * result + Float.hashCode(this.northSigma);
        result = 31 * result + Float.hashCode(this.heightSigma);
        result = 31 * result + Integer.hashCode(this.caliProgress);
        result = 31 * result + Integer.hashCode(this.altInitFlat);
        result = 31 * result + Integer.hashCode(this.tiltMeasureFlag);
        result = 31 * result + Integer.hashCode(this.errorCode);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so instanceof admits only NmeaMessagePsic itself. super.equals is
        // not called, so only the fields declared here decide equality.
        if (!(other instanceof NmeaMessagePsic)) return false;
        NmeaMessagePsic o = (NmeaMessagePsic) other;
        if (this.time != o.time) return false;
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as unequal to -0.0,
        // which keeps equals consistent with hashCode.
        if (Double.compare(this.latitude, o.latitude) != 0) return false;
        if (Double.compare(this.longitude, o.longitude) != 0) return false;
        if (Double.compare(this.altitude, o.altitude) != 0) return false;
        if (Float.compare(this.rollAngle, o.rollAngle) != 0) return false;
        if (Float.compare(this.pitchAngle, o.pitchAngle) != 0) return false;
        if (Float.compare(this.headingAngle, o.headingAngle) != 0) return false;
        if (Float.compare(this.eBubbleAngleX, o.eBubbleAngleX) != 0) return false;
        if (Float.compare(this.eBubbleAngleY, o.eBubbleAngleY) != 0) return false;
        if (Float.compare(this.antennaHeight, o.antennaHeight) != 0) return false;
        if (Float.compare(this.eastSigma, o.eastSigma) != 0) return false;
        if (Float.compare(this.northSigma, o.northSigma) != 0) return false;
        if (Float.compare(this.heightSigma, o.heightSigma) != 0) return false;
        if (this.caliProgress != o.caliProgress) return false;
        if (this.altInitFlat != o.altInitFlat) return false;
        if (this.tiltMeasureFlag != o.tiltMeasureFlag) return false;
        if (this.errorCode != o.errorCode) return false;
        return true;
    }

    /**
     * Takes 17 values in field order. No range or NaN checks are made, and adjacent float
     * parameters of the same type can be swapped silently by a caller.
     */
    public NmeaMessagePsic(long time, double latitude, double longitude, double altitude, float rollAngle, float pitchAngle, float headingAngle, float eBubbleAngleX, float eBubbleAngleY, float antennaHeight, float eastSigma, float northSigma, float heightSigma, int caliProgress, int altInitFlat, int tiltMeasureFlag, int errorCode) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.rollAngle = rollAngle;
        this.pitchAngle = pitchAngle;
        this.headingAngle = headingAngle;
        this.eBubbleAngleX = eBubbleAngleX;
        this.eBubbleAngleY = eBubbleAngleY;
        this.antennaHeight = antennaHeight;
        this.eastSigma = eastSigma;
        this.northSigma = northSigma;
        this.heightSigma = heightSigma;
        this.caliProgress = caliProgress;
        this.altInitFlat = altInitFlat;
        this.tiltMeasureFlag = tiltMeasureFlag;
        this.errorCode = errorCode;
    }

}
