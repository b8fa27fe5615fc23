/*
 * Base for the altitude manager's side-panel fragments, which reach their host through the stored
 * activity. Subclasses supply refresh.
 */
package app.altitude.ui;

import android.content.Context;

import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

import app.dialog.SidePanelBaseSupportFragment;
import app.ui4.AnalyticsParams;

public abstract class BaseAltitudeFragment extends SidePanelBaseSupportFragment {
    /**
     * Null until onAttach runs, so listeners that read it need an attached fragment.
     */
    public AltitudeManagerActivity activity;

    public BaseAltitudeFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AltitudeManagerActivity, or this cast throws.
        this.activity = (AltitudeManagerActivity) context;
    }

    @Override
    public final AnalyticsParams getContent() {
        return null;
    }

    public abstract void refresh();
}
