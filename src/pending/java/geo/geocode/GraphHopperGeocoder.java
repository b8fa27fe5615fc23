/*
 * Reverse geocoder for the GraphHopper API: buildUrl forms the request and parseResponse turns the
 * returned JSON into Android Address objects, both called from the inherited geocodeLocation. Each
 * hit becomes one Address with position, name, city, state, country and postcode. The hit's OSM
 * key and value decide its address type.
 */
package geo.geocode;


import net.minidev.json.JSONObject;
import net.minidev.json.JSONArray;
import android.location.Address;

import app.ui.helpers.UiHelpers;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.common.AppFormatter;

import app.lang.AppLanguage;

import okhttp3.HttpUrl;

import app.jsonutil.FragmentHelper;

import app.json4.JsonParsing;

/**
 * Reverse geocoder used to resolve addresses from GraphHopper geocoding API.
 *
 */
public final class GraphHopperGeocoder extends ReverseGeocoder {
    @Override
    public HttpUrl buildUrl(double lat, double lng) {
        HttpUrl.Builder b = HttpUrl.Companion.get("https://graphhopper.com/api/1")
                .newBuilder();
        b.addPathSegment("geocode");
        b.addQueryParameter("key", "YOUR_GRAPHHOPPER_API_KEY");
        b.addQueryParameter("reverse", "true");
        // Coordinates go out as one "lat,lng" value with five decimals, e.g. 48.85837,2.29448.
        b.addQueryParameter("point", AppFormatter.formatDecimal(5, lat) + "," + AppFormatter.formatDecimal(5, lng));
        b.addQueryParameter("locale", AppLanguage.getCurrentLanguageCode());
        return b.build();
    }

    @Override
    public void parseResponse(String jsonResponse, ArrayList target) {

        // A null parse result leaves target unchanged; a missing or non-array hits value makes the
        // cast or iterator call throw, which geocodeLocation catches and logs.
        AbstractMap jo = JsonParsing.parseObject(-8193, jsonResponse);
        if (jo != null) {
            Object hitsObject = jo.get("hits");
            JSONArray ja = (JSONArray) hitsObject;
            Iterator iterator = ja.iterator();
            while (iterator.hasNext()) {
                Object hitObject = iterator.next();
                JSONObject item = (JSONObject) hitObject;
                // The Address uses the default locale, not the request locale sent in buildUrl.
                Address elem = new Address(Locale.getDefault());
                {
                    Object pointObject = item.get("point");
                    JSONObject joPosition = (JSONObject) pointObject;
                    // A missing lat or lng falls back to 0.0 instead of skipping the hit.
                    elem.setLatitude(FragmentHelper.getDouble(joPosition, "lat", 0.0));
                    elem.setLongitude(FragmentHelper.getDouble(joPosition, "lng", 0.0));
                }

                // Missing fields are stored as the empty-string defaults given here.
                elem.setAddressLine(0, FragmentHelper.getString(item, "name", ""));
                elem.setLocality(FragmentHelper.getString(item, "city", ""));
                elem.setAdminArea(FragmentHelper.getString(item, "state", ""));
                elem.setCountryName(FragmentHelper.getString(item, "country", ""));
                elem.setPostalCode(FragmentHelper.getString(item, "postcode", ""));

                String osmKey = FragmentHelper.getString(item, "osm_key", "");
                String osmValue = FragmentHelper.getString(item, "osm_value", "");
                // The case labels are String.hashCode values of the literals, and each equals
                // check guards against hash collisions.
                switch (osmKey.hashCode()) {
                    // boundary and landuse become AREA, highway becomes ROAD, and leisure or any
                    // unlisted key leaves the type unset.
                    case -2115311574:
                        if (osmKey.equals("boundary")) {
                            UiHelpers.setAddressType(elem, AddressType.AREA);
                            break;
                        }
                        break;
                    case -52140100:
                        if (osmKey.equals("landuse")) {
                            UiHelpers.setAddressType(elem, AddressType.AREA);
                            break;
                        }
                        break;
                    case 58205733:
                        if (osmKey.equals("leisure")) {
                            break;
                        }
                        break;
                    case 106748167:
                        if (osmKey.equals("place")) {
                            // Under place, only city, town and hamlet set a type; e.g. osm_value
                            // village leaves it unset.
                            switch (osmValue.hashCode()) {
                                case 3053931:
                                    if (osmValue.equals("city")) {
                                        UiHelpers.setAddressType(elem, AddressType.PLACE_CITY);
                                        break;
                                    }
                                    break;
                                case 3566226:
                                    if (osmValue.equals("town")) {
                                        UiHelpers.setAddressType(elem, AddressType.PLACE_TOWN);
                                        break;
                                    }
                                    break;
                                case -1224599801:
                                    if (osmValue.equals("hamlet")) {
                                        UiHelpers.setAddressType(elem, AddressType.PLACE_HAMLET);
                                        break;
                                    }
                                    break;
                            }
                        }
                        break;
                    case 915501581:
                        if (osmKey.equals("highway")) {
                            UiHelpers.setAddressType(elem, AddressType.ROAD);
                            break;
                        }
                        break;
                }
                // Every hit is added whether or not a type was set.
                target.add(elem);
            }
        }
    }
}
