/*
 * Resolves a latitude/longitude to addresses using a mode chosen at construction. Mode 0 asks the
 * platform Geocoder, in the app's locale, for at most one result and appends it to the target
 * list; any other mode throws from geocodeLocation.
 */
package geo.geocode;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json.JsonFactory;

import app.network.RetrofitFactory;

import mapbox.MapboxApi;

import app.common.AppContext;

import app.lang.AppLanguage;

import locus.ui.helpers.TrackUiHelpers;

/**
 * Uses Android geocoding API to get address information about given location.
 * Other modes are not implemented.
 * <p>
 * Information is stored into given {@link ArrayList} of {@link Address}.
 *
 */
public final class AndroidGeocoder extends TrackUiHelpers {
    public final int mode;

    public AndroidGeocoder(int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                MapboxApi mapboxApi = (MapboxApi)
                RetrofitFactory
                        .createRetrofit("https://api.mapbox.com", JsonFactory.createJson(7, null), null)
                        .b(MapboxApi.class);
                break;
            default:

        }
    }

    @Override
    public void geocodeLocation(double latitude, double longitude, ArrayList target) throws IOException {
        switch (mode) {
            case 0:
                Geocoder geocoder = new Geocoder(AppContext.getApp(), AppLanguage.getAppLocale());
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // getFromLocation may return null, in which case the target list is left
                // unchanged; its IOException propagates to the caller.
                if (addresses != null) {
                    target.addAll(addresses);
                }
                return;
            default:
                // Thrown for every mode other than 0, including 1.
                throw new s40.i_2("An operation is not implemented: Not yet implemented");
        }
    }
}
