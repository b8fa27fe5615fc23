/*
 * Shows one map chosen by the "mapUniqueId" argument. onAttach loads the map record and then looks
 * up that map's layer service by its service ID. createView2 and onResume run later and depend on
 * that record: when it is null they show an empty layout and do nothing. Otherwise actionId picks
 * the content. A value of 2 builds the detail view, while 51 or 52 builds a recycler view and, on
 * resume, schedules a MultiHandler through the activity.
 */
package app.mapmanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui4.AnalyticsParams;
import app.coordinate.ServiceHelpers;
import app.zendevo.ActionItemFragment;
import app.export.MultiHandler;
import app.layers.MapLayerService;
import app.tasks.FormatDispatcher;
import app.views.ViewUtils;
import io.filepath.FileMetadata;
import wms.WmsProvider;
import wms.WmsProviderFactory;

import com.dradenia.gis.t4gis.R;

/**
 * Screen that shows details of a single map, identified by its unique ID in the arguments.
 */
public class MapHostScreen extends ActionItemFragment {

    // map whose detail is displayed
    public WmsProvider mapRecord;

    // layer service of the displayed map
    public MapLayerService mapCatalog;

    @Override
    public final View createView2(LayoutInflater inflater, ViewGroup group) {
        // A null record means the lookup in onAttach found no map, so an empty layout is returned
        // instead of content.
        if (mapRecord == null) {
            return new LinearLayout(activity);
        }
        int i = actionId;
        if (i == 2) {
            return new MapHostDetailView(this).build(activity);
        }
        if (i == 51) {
            return createRecyclerView(inflater);
        }
        // Action 52 builds the same recycler view as action 51.
        if (i == 52) {
            return createRecyclerView(inflater);
        }
        return new LinearLayout(activity);
    }

    public final RecyclerView createRecyclerView(LayoutInflater inflater) {
        RecyclerView v = (RecyclerView) inflater.inflate(R.layout.view_recycler_view, null);

        ViewUtils.setOnApplyInsets(v, new FormatDispatcher(1));

        // The instance is not kept; it is handed the recycler view, the map and its layer service.
        new FileMetadata(activity, v, mapRecord, mapCatalog, 48);
        return v;
    }

    // load the map from the arguments when attached
    @Override
    public final void onAttach(Activity view) {
        super.onAttach(view);

        // A missing argument bundle and a missing key both end as an empty string, so getMapOrLoad
        // never receives a null ID.
        String mapUniqueId = (C != null) ? C.getString("mapUniqueId") : "";
        if (mapUniqueId == null) {
            mapUniqueId = "";
        }
		// Process arguments for map
		mapRecord = (WmsProvider) WmsProviderFactory.getInstance().getMapOrLoad(mapUniqueId, null);

		// mapCatalog stays null when no map was found.
		if (mapRecord != null) {
            mapCatalog = ServiceHelpers.getMainTaskQueue().getMapLayerService(-1, mapRecord.serviceId);
        }
    }

    @Override
    public final AnalyticsParams getContent() {
        // No custom Analytics parameters
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mapRecord != null) {
            if (actionId == 51) {
                final MultiHandler handler = new MultiHandler(this, 1);
                activity.runWhenReady(handler);
                return;
            }
            // Action 52 takes the same path as 51; the return above only stops the second check
            // from running.
            if (actionId == 52) {
                final MultiHandler handler = new MultiHandler(this, 1);
                activity.runWhenReady(handler);
            }
        }
    }
}
