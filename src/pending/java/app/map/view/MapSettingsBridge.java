/*
 * Backs the visitor's settings with global preferences: each getter reads one preference and each
 * setter writes one through BasePreference.setValue with the same fixed extra arguments. refresh
 * writes false to the magnifier preference, which is also what isLocked reads.
 */
package app.map.view;

import app.notify.BasePreference;
import app.ui4.EnabledViewVisitor;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.settings.Prefs;

/**
 * Map settings backed by the global preferences.
 */
public final class MapSettingsBridge extends EnabledViewVisitor {

    public MapSettingsBridge(final MapContent mapView) {
        super(mapView);
    }

    // PROPERTIES

    @Override
    public void setEnabled(final boolean enabled) {
        BasePreference.setValue((PrefBoolean) Prefs.mainMapPanelLazy.getValue(), enabled, false, false, 14);
    }

    @Override
    public boolean getEnabled() {
        return (Boolean) ((PrefBoolean) Prefs.mainMapPanelLazy.getValue()).getValue2();
    }

    @Override
    public void setKeepClickable(final boolean keepClickable) {
        BasePreference.setValue(Prefs.holdMapCenter, keepClickable, false, false, 14);
    }

    @Override
    public boolean getKeepClickable() {
        return (Boolean) Prefs.holdMapCenter.getValue2();
    }

    @Override
    public boolean isLocked() {
        return (Boolean) Prefs.magnifier.getValue2();
    }

    @Override
    public boolean isHidden() {
        // Returns the showView preference value as stored.
        return (Boolean) Prefs.showView.getValue2();
    }

    // OTHER

    @Override
    public void refresh() {
        BasePreference.setValue(Prefs.magnifier, Boolean.FALSE, false, false, 14);
    }
}
