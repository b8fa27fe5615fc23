package app.map;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.map.view.MapContent;

/**
 * Dialog button action that finalizes map set, centered either on the map
 * source or on the current map camera.
 */
public final class ConditionalAction implements ButtonAction {

    /**
     * Reference to view.
     */
    public final MapContent view;

    /**
     * Referenced map source.
     */
    public final FileMapSource state;

    /**
     * Listener for final result.
     */
    public final ResultCallback listener;

    /**
     * Center to use: 0 for the source center, other values for the camera center.
     */
    public final int mode;

    public ConditionalAction(MapContent mapView, FileMapSource mapSource, ResultCallback callback, int mode) {
        this.mode = mode;
        view = mapView;
        state = mapSource;
        listener = callback;
    }

    @Override
    public final boolean onClick(SidePanelDialog dialog, int i)
    {
        // Both branches finalize the map set and return true. Mode 0 uses the source's own center.
        // Any other mode uses the camera center at the moment of the click.
        switch (this.mode) {
            case 0 :
                MapHelper.finalizeMapSet(
                        view, state, state.getCenter(),
                        listener);
                return true;
            default :
                MapHelper.finalizeMapSet(
                        view, state, view.mapCamera.getCenter(),
                        listener);
                return true;
        }
    }
}
