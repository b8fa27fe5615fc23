/*
 * Two-step launcher for map download area selection, with action picking the step. Step 0 checks
 * that the online map mapId is available and, if so, schedules step 1 through
 * ViewUtils.runDelayed; any other action opens MapDownloadSelectionActivity for the map. Every
 * call returns VoidValue.INSTANCE.
 */
package app.mapdownload;

import android.content.Intent;

import app.common.Registry;
import app.dialog.SidePanelActivity;
import app.intent2.IntentHelper;
import app.map.MapHelper;
import app.request.VoidValue;
import app.ui4.ViewUtils;

import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity;

import kotlin.jvm.functions.Function0;

public final class MapDownloadStartAction implements Function0 {
    public final int action;
    public final SidePanelActivity context;
    public final int mapId;

    public MapDownloadStartAction(final SidePanelActivity context, final int mapId, final int action) {
        this.action = action;
        this.context = context;
        this.mapId = mapId;
    }

    @Override
    public final Object invoke() {
        final VoidValue instance = VoidValue.INSTANCE;
        final int mapId = this.mapId;
        final SidePanelActivity context = this.context;
        switch (this.action) {
            case 0: {
                if (MapHelper.checkOnlineMapAvailable(mapId, context)) {
                    // The launch goes through a zero-delay runDelayed rather than running inline;
                    // a failed check launches nothing.
                    ViewUtils.runDelayed(0L, new MapDownloadStartAction(context, mapId, 1));
                }
                return instance;
            }
            default: {
                final IntentHelper dispatcher = Registry.dispatcher;
                final Intent intent = new Intent(context, MapDownloadSelectionActivity.class);
                // The map id travels as an int extra under this key.
                intent.putExtra("EXTRA_I_MAP_TO_DOWNLOAD", mapId);
                dispatcher.startActivitySafely(context, intent);
                return instance;
            }
        }
    }
}
