/*
 * Turns one attribute of each track Location into a chart value, with kind choosing which
 * attribute and which unit conversion apply. fillSeries writes the value at the given index of the
 * inherited values ChartPath, or Float.MAX_VALUE when the attribute is missing. It writes nothing
 * when enabled is false. hasValue reports whether a Location carries the attribute that kind
 * reads, and getStrength picks the blur strength for each kind.
 */
package app.chart;

import app.common.AppFormatter;
import locus.api.objects.extra.Location;
import series.ActionMode2;

public final class LocationSeriesType extends ActionMode2 {

    /**
     * Kinds 0 to 8 each have their own case below. Any other value falls to the default branch,
     * which reads the attribute with key 23.
     */
    public final int kind;

    public LocationSeriesType(int i) {
        super(1);
        this.kind = i;
    }

    private final void writeValue(int i, Location location, float f) {}

    /**
     * The third argument is a speed supplied by the caller. Kinds 4 and 7 blend it with the stored
     * value at key 11, and the other kinds ignore it.
     */
    @Override
    public final void fillSeries(int seriesValue, Location location, float f) {
        switch (this.kind) {
            case 0:
                if (enabled) {
                    // The Float is unboxed into setValue and stored without unit conversion.
                    Float distance = location.c((byte) 13);
                    if (distance != null) {
                        ((ChartPath) this.values).setValue(seriesValue, distance);
                        return;
                    } else {
                        ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                if (enabled) {
                    // This attribute is read as a Double through b rather than c, and converted
                    // with the distance formats.
                    Double speed = location.b((byte) 10);
                    if (speed != null) {
                        AppFormatter instance = AppFormatter.instance;
                        ((ChartPath) this.values).setValue(seriesValue, (float) AppFormatter.getDistanceFormats().convertToUnit(speed.doubleValue()));
                        return;
                    }
                    ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                    return;
                }
                return;
            case 2:
                if (enabled) {
                    // The Short values for kinds 2 and 3 are widened to float and stored raw, with
                    // no unit conversion.
                    Short extra = location.f((byte) 21);
                    if (extra != null) {
                        ((ChartPath) this.values).setValue(seriesValue, extra.shortValue());
                        return;
                    } else {
                        ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                if (enabled) {
                    Short extra = location.f((byte) 20);
                    if (extra != null) {
                        ((ChartPath) this.values).setValue(seriesValue, extra.shortValue());
                        return;
                    } else {
                        ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                        return;
                    }
                } else {
                    return;
                }
            case 4: {
                ChartPath chartPath = (ChartPath) this.values;
                if (enabled) {
                    // At 0.25 or below the point counts as stationary and gets a gap, so a pace
                    // from a near-zero speed never reaches the chart.
                    boolean moving = f > 0.25f;
                    Float speed = location.c((byte) 11);
                    if (moving && speed != null) {
                        // Weights the stored value three to one against f. For example, a stored 2
                        // and an f of 6 give (6 + 6) / 4 = 3, and the pace is then converted from
                        // 1 / 3.
                        double averageSpeed = (speed.floatValue() * 3.0d + f) / 4.0d;
                        // Guards the reciprocal: a zero or negative blend, possible when the
                        // stored value is negative, writes a gap instead of dividing by it.
                        if (averageSpeed > 0.0d) {
                            AppFormatter instance = AppFormatter.instance;
                            chartPath.setValue(seriesValue, (float) AppFormatter.getPaceFormats().convertToUnit(1.0d / averageSpeed));
                        } else {
                            chartPath.setValue(seriesValue, Float.MAX_VALUE);
                        }
                    } else {
                        chartPath.setValue(seriesValue, Float.MAX_VALUE);
                    }
                }
                return;
            }
            case 5:
                if (enabled) {
                    Float temperature = location.c((byte) 24);
                    if (temperature != null) {
                        AppFormatter instance3 = AppFormatter.instance;
                        ((ChartPath) this.values).setValue(seriesValue, (float) AppFormatter.getAngleFormats().convertToUnit(temperature.floatValue()));
                        return;
                    }
                    ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                    return;
                }
                return;
            // Kind 6 never writes a value, even when enabled, so its slots keep whatever the
            // ChartPath already holds.
            case 6:
                return;
            case 7: {
                ChartPath chartPath = (ChartPath) this.values;
                if (enabled) {
                    boolean moving = f > 0.25f;
                    Float speed1 = location.c((byte) 11);
                    if (moving && speed1 != null) {
                        // Uses the same three-to-one blend as kind 4, but converts it directly,
                        // without a reciprocal and without a positivity check.
                        double d = (speed1.floatValue() * 3.0d + f) / 4.0d;
                        AppFormatter instance2 = AppFormatter.instance;
                        chartPath.setValue(seriesValue, (float) AppFormatter.getDurationFormats().convertToUnit(d));
                        return;
                    }
                    chartPath.setValue(seriesValue, Float.MAX_VALUE);
                }
                return;
            }
            case 8:
                if (enabled) {
                    Float synced = location.c((byte) 22);
                    if (synced != null) {
                        AppFormatter instance4 = AppFormatter.instance;
                        ((ChartPath) this.values).setValue(seriesValue, (float) AppFormatter.getDurationFormats().convertToUnit(synced.floatValue()));
                        return;
                    }
                    ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                    return;
                }
                return;
            default:
                if (enabled) {
                    Float power = location.c((byte) 23);
                    if (power != null) {
                        AppFormatter instance5 = AppFormatter.instance;
                        ((ChartPath) this.values).setValue(seriesValue, (float) AppFormatter.getDensityFormats().convertToUnit(power.floatValue()));
                        return;
                    }
                    ((ChartPath) this.values).setValue(seriesValue, Float.MAX_VALUE);
                    return;
                }
                return;
        }
    }

    @Override
    public BlurLevel getStrength() {
        switch (this.kind) {
            case 6:
                return BlurLevel.MEDIUM;
            default:
                return super.getStrength();
        }
    }

    @Override
    public final boolean hasValue(Location location) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                if (location.c((byte) 13) != null) {
                    z = true;
                }
                return z;
            case 1:
                if (location.b((byte) 10) != null) {
                    z = true;
                }
                return z;
            case 2:
                if (location.f((byte) 21) != null) {
                    z = true;
                }
                return z;
            case 3:
                if (location.f((byte) 20) != null) {
                    z = true;
                }
                return z;
            case 4:
                if (location.c((byte) 11) != null) {
                    z = true;
                }
                return z;
            case 5:
                if (location.c((byte) 24) != null) {
                    z = true;
                }
                return z;
            // Always false for kind 6, matching fillSeries, which writes nothing for it.
            case 6:
                return false;
            case 7:
                if (location.c((byte) 11) != null) {
                    z = true;
                }
                return z;
            case 8:
                if (location.c((byte) 22) != null) {
                    z = true;
                }
                return z;
            default:
                if (location.c((byte) 23) != null) {
                    z = true;
                }
                return z;
        }
    }
}
