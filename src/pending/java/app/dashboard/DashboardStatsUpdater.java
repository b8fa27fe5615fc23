/*
 * Refreshes each basic dashboard item view with current track data. It builds one TrackState from
 * the info container, using the live track statistics while recording and an empty TrackStats
 * otherwise. For each DashboardItemBasicView the updater holds, it then looks up a refresher
 * function by that entry's key in RefreshRegistry and invokes it with the view and the shared
 * state.
 */
package app.dashboard;

import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;

import app.info.InfoContainer;
import app.util8.DashboardItemsUpdater;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;

import locus.api.objects.extra.TrackStats;

public final class DashboardStatsUpdater {

    public static void bindDashboardItems(final DashboardItemsUpdater updater, final InfoContainer infoContainer) {
        // A null updater throws on getClass(); an empty updater or a null infoContainer leaves
        // every view unchanged.
        updater.getClass();
        if (updater.size() == 0) {
            return;
        }
        if (infoContainer != null) {
            TrackStats trackStats;
            if (infoContainer.trackRecording) {
                trackStats = infoContainer.trackStats;
                // While recording, missing statistics throw here rather than inside a refresher.
                trackStats.getClass();
            } else {
                trackStats = new TrackStats();
            }
            final TrackState trackState = new TrackState(infoContainer, trackStats);
            final int count = updater.size();
            for (int i = 0; i < count; ++i) {
                final Object item = updater.valueAt(i);
                DashboardItemBasicView itemView = null;
                if (item instanceof DashboardItemBasicView) {
                    itemView = (DashboardItemBasicView) item;
                }
                if (itemView != null) {
                    int tag = updater.keyAt(i);
                    // The int key is boxed to Integer for the lookup; keys with no registered
                    // refresher are skipped.
                    final LinkedHashMap refreshers = RefreshRegistry.refreshers;
                    final Object view = refreshers.get(tag);
                    if (view != null) {
                        ((Function2) view).invoke(itemView, trackState);
                    }
                }
            }
        }
    }
}
