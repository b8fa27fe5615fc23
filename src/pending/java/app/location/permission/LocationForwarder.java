/*
 * Listens for locations picked on the map and passes each one to its OnlineLocationSource as a
 * changed location, after changing a copy.
 */
package app.location.permission;

import app.map.view.MapRenderListener;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.locus.settings.PrefsExpert;

import locus.api.objects.extra.Location;

public final class LocationForwarder implements MapRenderListener {
    public final OnlineLocationSource source;

    public LocationForwarder(OnlineLocationSource source) {
        this.source = source;
    }

    @Override
    public final void onLocationSelected(Location originalLocation, boolean fromGps) {
        // The changes go onto a copy, so the listener's caller keeps its Location unchanged.
        Location copy = new Location(originalLocation);
        copy.B("");
        // The preference value is applied only when it is above zero; zero or a negative value
        // leaves the copy as it was.
        if (((PrefString) PrefsExpert.prefSelectedLocationValue.getValue()).getFloat() > 0.0F) {
            copy.I(((PrefString) PrefsExpert.prefSelectedLocationValue.getValue()).getFloat());
        }
        // fromGps is not consulted; the copy is always passed on with true.
        source.onLocationChanged2(copy, true);
    }
}
