/*
 * Computes one distance for a TrackRange over the Track held in the holder's a_3 field, meant for
 * lazy evaluation. Index 0 sums point-to-point distances from startIndex to endIndex; any other
 * index asks TrackOps for the distance at startIndex.
 */
package app.track2;

import com.google.android.gms.internal.firebase_auth_api.s;

import kotlin.jvm.functions.Function0;
import app.location.LocationMath;
import app.log.Logs;
import app.strings.StringConcat;
import app.track.TrackOps;

import badge.util.CommonUtils;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Track;

public final class TrackDistanceTask implements Function0 {

    public final int taskIndex;
    public final s trackHolder;
    public final TrackRange range;

    public TrackDistanceTask(s trackHolder, TrackRange range, int index) {
        this.taskIndex = index;
        this.trackHolder = trackHolder;
        this.range = range;
    }

    @Override
    public final Object invoke() {
        switch (taskIndex) {
            case 0:
                {
                    Track track = (Track) trackHolder.a_3;
                    int start = range.startIndex;
                    int end = range.endIndex;
                    Double distance;
                    // Both indexes must lie in 0..size-1; otherwise an error is logged and null
                    // returned.
                    if (start >= 0 && start < track.H.size() && end >= 0 && end < track.H.size()) {
                        // sum of distances between consecutive points in the range
                        double sum = 0.0;
                        // For start 2 and end 5 this adds the legs 2-3, 3-4 and 4-5; when start is
                        // not below end the sum stays 0.
                        while (start < end) {
                            Location location = track.s(start);
                            start++;
                            sum += LocationMath.distance(location, track.s(start));
                        }
                        distance = sum;
                    } else {
                        Logs.error(StringConcat.concatInt(track.H.size(), " points.",
                                CommonUtils.concatFiveParts(start, end, "Invalid indexes ", " - ", ", for track with ")));
                        distance = null;
                    }
                    // The result is a boxed Double so the failure case can be null.
                    return distance;
                }
            default:
                return TrackOps.computeDistanceAtIndex((Track) trackHolder.a_3, range.startIndex);
        }
    }
}
