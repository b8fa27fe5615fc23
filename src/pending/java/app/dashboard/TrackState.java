package app.dashboard;

import locus.api.objects.extra.TrackStats;

import app.info.InfoContainer;

/**
 * Arguments for DispatchFunction branch 0, where a null item is tolerated.
 */
public final class TrackState {
    public final InfoContainer item;

    public final TrackStats trackStats;

    /** The same container as {@link #item}, under the name the dashboard reads. */
    public final InfoContainer infoContainer;

    public TrackState(InfoContainer item, TrackStats trackStatsCurrentRec) {
        this.item = item;
        this.infoContainer = item;
        this.trackStats = trackStatsCurrentRec;
    }
}
