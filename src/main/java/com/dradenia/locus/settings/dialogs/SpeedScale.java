/*
 * An immutable pair of a speed and a map scale that is compared by value, which lets the auto-zoom
 * list find its selected entry with equals.
 */
package com.dradenia.locus.settings.dialogs;

public final class SpeedScale {

    public final double speed;

    public final double scale;

    public SpeedScale(double speed, double scale) {
        this.speed = speed;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpeedScale)) return false;

        SpeedScale that = (SpeedScale) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(this.speed, that.speed) != 0) return false;
        return Double.compare(this.scale, that.scale) == 0;
    }

    @Override
    public int hashCode() {
        var result = Double.hashCode(this.speed);
        result = 31 * result + Double.hashCode(this.scale);
        return result;
    }

    @Override
    public String toString() {
        return "SpeedScale(speed=" + this.speed + ", scale=" + this.scale + ")";
    }
}
