/*
 * Holds one decoded TOKNAV INS NMEA record as an immutable value: a timestamp, position,
 * north/east/down speeds, roll, pitch, heading and steering angles, per-axis accelerometer and
 * gyro deviation terms, and an integer status. The constructor copies its 19 arguments unchecked.
 * equals, hashCode and toString then visit the same fields in the same order, so two records with
 * matching values behave as one key in hash-based collections.
 */
package app.nmea3;

import app.nmea.NmeaMessage;

public final class NmeaMessageToknavIns extends NmeaMessage {
    /**
     * The first four fields use long or double. All motion, angle and deviation fields are float,
     * and only status is int.
     */
    public final long time;
    public final double latitude;
    public final double longitude;
    public final double altitude;

    /**
     * The three speeds follow a north, east, down axis order, unlike the deviation fields below,
     * which follow X, Y, Z.
     */
    public final float northboundSpeed;
    public final float eastboundSpeed;
    public final float downwardSpeed;
    public final float rollAngle;
    public final float pitchAngle;
    public final float headingAngle;
    public final float steeringAngle;
    public final float zeroDevAccXAxis;
    public final float zeroDevAccYAxis;
    public final float zeroDevAccZAxis;
    public final float gyroXAxisDev;
    public final float gyroYAxisDev;
    public final float gyroZAxisDev;
    public final float steeringAngleZAxisDev;
    public final int status;

    @Override
    public String toString() {
        // The printed label is NmeaMessageToknavInsNavi rather than the class name, which matters
        // when grepping logs.
        return "NmeaMessageToknavInsNavi(time=" + this.time + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", northboundSpeed=" + this.northboundSpeed + ", eastboundSpeed=" + this.eastboundSpeed + ", downwardSpeed=" + this.downwardSpeed + ", rollAngle=" + this.rollAngle + ", pitchAngle=" + this.pitchAngle + ", headingAngle=" + this.headingAngle + ", steeringAngle=" + this.steeringAngle + ", zeroDevAccXAxis=" + this.zeroDevAccXAxis + ", zeroDevAccYAxis=" + this.zeroDevAccYAxis + ", zeroDevAccZAxis=" + this.zeroDevAccZAxis + ", gyroXAxisDev=" + this.gyroXAxisDev + ", gyroYAxisDev=" + this.gyroYAxisDev + ", gyroZAxisDev=" + this.gyroZAxisDev + ", steeringAngleZAxisDev=" + this.steeringAngleZAxisDev + ", status=" + this.status + ")";
    }

    @Override
    public int hashCode() {
        // Each step computes result = 31 * result + fieldHash, wrapping on overflow. Since status
        // is folded last, raising status by 1 raises the hash by exactly 1. A change in
        // steeringAngleZAxisDev's bit pattern is multiplied by 31 once.
        int result = Long.hashCode(this.time);
        result = 31 * result + Double.hashCode(this.latitude);
        result = 31 * result + Double.hashCode(this.longitude);
        result = 31 * result + Double.hashCode(this.altitude);
        // Float.hashCode hashes the raw float bits, so NaN hashes consistently and -0.0f differs
        // from 0.0f, in line with the Float.compare checks in equals.
        result = 31 * result + Float.hashCode(this.northboundSpeed);
        result = 31 * result + Float.hashCode(this.eastboundSpeed);
        result = 31 * result + Float.hashCode(this.downwardSpeed);
        result = 31 * result + Float.hashCode(this.rollAngle);
        result = 31 * result + Float.hashCode(this.pitchAngle);
        result = 31 * result + Float.hashCode(this.headingAngle);
        result = 31 * result + Float.hashCode(this.steeringAngle);
        result = 31 * result + Float.hashCode(this.zeroDevAccXAxis);
        result = 31 * result + Float.hashCode(this.zeroDevAccYAxis);
        result = 31 * result + Float.hashCode(this.zeroDevAccZAxis);
        result = 31 * result + Float.hashCode(this.gyroXAxisDev);
        result = 31 * result + Float.hashCode(this.gyroYAxisDev);
        result = 31 * result + Float.hashCode(this.gyroZAxisDev);
        result = 31 * result + Float.hashCode(this.steeringAngleZAxisDev);
        result = 31 * result + Integer.hashCode(this.status);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so a match here means the exact same class. Fields inherited from
        // NmeaMessage take no part, because super.equals is never consulted.
        if (!(other instanceof NmeaMessageToknavIns)) return false;
        NmeaMessageToknavIns o = (NmeaMessageToknavIns) other;
        if (this.time != o.time) return false;
        // Comparing through Double.compare and Float.compare instead of == makes a record holding
        // NaN equal to itself field by field, which == would not.
        if (Double.compare(this.latitude, o.latitude) != 0) return false;
        if (Double.compare(this.longitude, o.longitude) != 0) return false;
        if (Double.compare(this.altitude, o.altitude) != 0) return false;
        if (Float.compare(this.northboundSpeed, o.northboundSpeed) != 0) return false;
        if (Float.compare(this.eastboundSpeed, o.eastboundSpeed) != 0) return false;
        if (Float.compare(this.downwardSpeed, o.downwardSpeed) != 0) return false;
        if (Float.compare(this.rollAngle, o.rollAngle) != 0) return false;
        if (Float.compare(this.pitchAngle, o.pitchAngle) != 0) return false;
        if (Float.compare(this.headingAngle, o.headingAngle) != 0) return false;
        if (Float.compare(this.steeringAngle, o.steeringAngle) != 0) return false;
        if (Float.compare(this.zeroDevAccXAxis, o.zeroDevAccXAxis) != 0) return false;
        if (Float.compare(this.zeroDevAccYAxis, o.zeroDevAccYAxis) != 0) return false;
        if (Float.compare(this.zeroDevAccZAxis, o.zeroDevAccZAxis) != 0) return false;
        if (Float.compare(this.gyroXAxisDev, o.gyroXAxisDev) != 0) return false;
        if (Float.compare(this.gyroYAxisDev, o.gyroYAxisDev) != 0) return false;
        if (Float.compare(this.gyroZAxisDev, o.gyroZAxisDev) != 0) return false;
        if (Float.compare(this.steeringAngleZAxisDev, o.steeringAngleZAxisDev) != 0) return false;
        // status is compared last, after every float, so records differing only in status still
        // pass through all the earlier comparisons.
        if (this.status != o.status) return false;
        return true;
    }

    /**
     * Arguments are assigned directly, with no validation. Many adjacent parameters share the
     * float type, so an order mistake at a call site is not caught.
     */
    public NmeaMessageToknavIns(long time, double latitude, double longitude, double altitude, float northboundSpeed, float eastboundSpeed, float downwardSpeed, float rollAngle, float pitchAngle, float headingAngle, float steeringAngle, float zeroDevAccXAxis, float zeroDevAccYAxis, float zeroDevAccZAxis, float gyroXAxisDev, float gyroYAxisDev, float gyroZAxisDev, float steeringAngleZAxisDev, int status) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.northboundSpeed = northboundSpeed;
        this.eastboundSpeed = eastboundSpeed;
        this.downwardSpeed = downwardSpeed;
        this.rollAngle = rollAngle;
        this.pitchAngle = pitchAngle;
        this.headingAngle = headingAngle;
        this.steeringAngle = steeringAngle;
        this.zeroDevAccXAxis = zeroDevAccXAxis;
        this.zeroDevAccYAxis = zeroDevAccYAxis;
        this.zeroDevAccZAxis = zeroDevAccZAxis;
        this.gyroXAxisDev = gyroXAxisDev;
        this.gyroYAxisDev = gyroYAxisDev;
        this.gyroZAxisDev = gyroZAxisDev;
        this.steeringAngleZAxisDev = steeringAngleZAxisDev;
        this.status = status;
    }

}
