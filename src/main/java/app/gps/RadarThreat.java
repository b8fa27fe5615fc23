/*
 * Immutable record of one radar-detected threat, holding its number, distance and speed as plain
 * ints. Two threats are equal only when all three fields match, and RadarThreats reads speed to
 * grade the whole set.
 */
package app.gps;


import badge.util.CommonUtils;

public final class RadarThreat {

    public final int number;

    public final int distance;

    public final int speed;

    public RadarThreat(int number, int distance, int speed) {
        this.number = number;
        this.distance = distance;
        this.speed = speed;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RadarThreat)) return false;
        RadarThreat rt = (RadarThreat) other;
        if (number != rt.number) return false;
        if (distance != rt.distance) return false;
        return speed == rt.speed;
    }

    public final int hashCode() {
        // All three fields feed the hash, which keeps it consistent with equals.
        return Integer.hashCode(speed) + CommonUtils.combineIntHash(distance, Integer.hashCode(number) * 31, 31);
    }

    public final String toString() {
        return CommonUtils.buildStringBuilderFive(number, distance, "RadarThreat(number=", ", distance=", ", speed=").append(speed).append(")").toString();
    }
}
