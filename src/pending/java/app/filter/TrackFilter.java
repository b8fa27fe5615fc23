package app.filter;

import app.track.TrackStatsUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument lambda; kind selects the body.
 * Kind 2 is the TrackStatsUpdater callback that rebuilds the track's stats from its locations
 * (the callers' "compute track statistics"). Kind 11 is SliderPreference's default value
 * formatter: the value as plain text. Kind 29 is the speed check ZoomSpeedClickListener passes to
 * getTextValue: a speed of zero or more (the default auto-zoom speeds start at 0).
 */
public final class TrackFilter implements Function1 {
    public final int kind;

    public TrackFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 2:
                ((TrackStatsUpdater) obj).refreshStats2();
                return Unit.INSTANCE;
            case 11:
                return String.valueOf(((Number) obj).intValue());
            case 29:
                return ((Double) obj).doubleValue() >= 0.0d;
            default:
                throw new IllegalStateException("TrackFilter kind " + this.kind + " is not written");
        }
    }
}
