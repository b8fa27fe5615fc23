/*
 * A map-items callback that forwards each report of found items to ErrorFormatter.processItems. It
 * passes along the screen point, the list, and a TypedDispatcher built with kind 3 around the held
 * map content and activity.
 */
package app.coroutines4;

import app.dispatch11.TypedDispatcher;
import app.format.ErrorFormatter;
import app.geocache.util.MapItemsHandler;
import app.map.view.MapContent;
import geometry.ScreenPoint;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;

import java.util.ArrayList;

public final class AreaSelectionCallback extends MapItemsHandler {
    public final MapContent presenter;
    public final MapDownloadSelectionActivity activity;

    public AreaSelectionCallback(MapContent mapContent, MapDownloadSelectionActivity activity) {
        this.presenter = mapContent;
        this.activity = activity;
    }

    @Override // app.geocache.util.MapItemsHandler
    public final void onItemsFound(ScreenPoint screenPoint, ArrayList arrayList) {
        // A new dispatcher is created on every call, and the list is handed on exactly as
        // received.
        ErrorFormatter.processItems(screenPoint, arrayList, new TypedDispatcher(3, this.presenter, this.activity));
    }
}
