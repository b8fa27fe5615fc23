package app.functions;

import app.gis.GisUtils;

import kotlin.jvm.functions.Function1;

import locus.api.objects.geoData.Point;

/**
 * The sort key of a waypoint: TrackUtils constructs it with kind 10 to re-sort a track's waypoints
 * by the index of the track point each one belongs to (GisUtils.getPointIndex).
 */
public final class KeySelector implements Function1 {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        return GisUtils.getPointIndex((Point) item);
    }
}
