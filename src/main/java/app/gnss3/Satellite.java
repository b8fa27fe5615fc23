/*
 * Immutable value record for one satellite's prn, elevation, azimuth and snr, with equality,
 * hashing and text all built from those four fields.
 */
package app.gnss3;

import badge.util.CommonUtils;

public final class Satellite {

    public final int prn;
    public final int elevation;
    public final int azimuth;
    public final int snr;

    /**
     * Arguments are taken in field order: prn, elevation, azimuth, then snr.
     */
    public Satellite(int i, int i2, int i3, int i4) {
        this.prn = i;
        this.elevation = i2;
        this.azimuth = i3;
        this.snr = i4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Satellite)) {
            return false;
        }
        // Two satellites are equal only when all four integers match, and any single difference
        // returns false.
        Satellite gNSSSatellite = (Satellite) other;
        if (this.prn != gNSSSatellite.prn) {
            return false;
        }
        if (this.elevation != gNSSSatellite.elevation) {
            return false;
        }
        if (this.azimuth != gNSSSatellite.azimuth) {
            return false;
        }
        return this.snr == gNSSSatellite.snr;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds the hash, so equal satellites always hash alike.
        return Integer.hashCode(this.snr) + CommonUtils.combineIntHash(this.azimuth, CommonUtils.combineIntHash(this.elevation, Integer.hashCode(this.prn) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return CommonUtils.buildStringBuilderFive(this.prn, this.elevation, "QStarzSatellite(prn=", ", elevation=", ", azimuth=").append(this.azimuth).append(", snr=").append(this.snr).append(")").toString();
    }
}
