/*
 * Reverse geocoder for the HERE API: buildUrl forms the request with a key read from remote
 * config, and parseResponse maps each returned item to an Android Address. Both are driven by the
 * inherited geocodeLocation. Items without an address object, a position object or numeric
 * coordinates are skipped instead of failing the whole response. Each kept item gets street-level
 * fields plus an AddressType derived from resultType and localityType.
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

import app.json4.JsonParsing;

import app.remoteconfig.RemoteConfigKeys;

import okhttp3.HttpUrl;

import app.jsonutil.FragmentHelper;
import kotlin.text.StringsKt;

/**
 * Reverse geocoder used to resolve addresses from HERE geocoding API.
 *
 */
public final class HereGeocoder extends ReverseGeocoder {
    @Override
    public HttpUrl buildUrl(double lat, double lng) {
        String apiKey = RemoteConfigKeys.mapsOnlineAerialKey.getStringValue();
        // A blank key returns null, and geocodeLocation then sends no request and adds nothing.
        if (StringsKt.isBlank(apiKey)) {
            return null;
        }

        HttpUrl.Builder b = HttpUrl.Companion.get("https://revgeocode.search.hereapi.com/v1/revgeocode")
                .newBuilder();
        // Coordinates go out as one "lat,lng" value with five decimals, e.g. 50.08804,14.42076.
        b.addQueryParameter("at", AppFormatter.formatDecimal(5, lat)
                + "," + AppFormatter.formatDecimal(5, lng));
        b.addQueryParameter("lang", AppLanguage.getCurrentLanguageCode());
        b.addQueryParameter("apiKey", apiKey);
        return b.build();
    }

    @Override
    public void parseResponse(String jsonResponse, ArrayList target) {
        AbstractMap jo = JsonParsing.parseObject(-8193, jsonResponse);
        if (jo != null) {
            Object itemsObject = jo.get("items");
            // A non-array items value is treated as no results instead of throwing.
            JSONArray itemsArray = (itemsObject instanceof JSONArray ? (JSONArray) itemsObject : null);
            if (itemsArray != null) {
                Iterator i = itemsArray.iterator();
                while (i.hasNext()) {
                    Object itemObject = i.next();
                    // Non-object entries are skipped one at a time, so the rest of the array is
                    // still read.
                    JSONObject item = (itemObject instanceof JSONObject ? (JSONObject) itemObject : null);
                    if (item == null) {
                        continue;
                    }

                    JSONObject addressObj = FragmentHelper.getObject(
                            "address", item);
                    if (addressObj == null) {
                        continue;
                    }
                    JSONObject positionObj = FragmentHelper.getObject(
                            "position", item);
                    if (positionObj == null) {
                        continue;
                    }

                    // NaN defaults mark absent coordinates so the item can be dropped instead of
                    // being placed at 0,0.
                    double lat = FragmentHelper.getDouble(positionObj, "lat", Double.NaN);
                    double lng = FragmentHelper.getDouble(positionObj, "lng", Double.NaN);
                    if ((!Double.isNaN(lat)) && (!Double.isNaN(lng))) {
                        // The Address uses the default locale, not the language requested in
                        // buildUrl.
                        Address elem = new Address(Locale.getDefault());
                        elem.setLatitude(lat);
                        elem.setLongitude(lng);

                        elem.setAddressLine(0, FragmentHelper.getString(addressObj, "label", ""));
                        elem.setThoroughfare(FragmentHelper.getString(addressObj, "street", ""));
                        elem.setSubThoroughfare(FragmentHelper.getString(addressObj, "houseNumber", ""));
                        elem.setSubLocality(FragmentHelper.getString(addressObj, "district", ""));
                        elem.setLocality(FragmentHelper.getString(addressObj, "city", ""));
                        elem.setSubAdminArea(FragmentHelper.getString(addressObj, "county", ""));
                        elem.setAdminArea(FragmentHelper.getString(addressObj, "state", ""));
                        elem.setCountryName(FragmentHelper.getString(addressObj, "countryName", ""));
                        elem.setPostalCode(FragmentHelper.getString(addressObj, "postalCode", ""));

                        // set address type
                        String elemType = FragmentHelper.getString(item, "resultType", "");
                        String localityType = FragmentHelper.getString(item, "localityType", "");
                        // ADDRESS is the fallback for any resultType not matched below.
                        AddressType addressType = AddressType.ADDRESS;
                        // The case labels are String.hashCode values of the literals; the equals
                        // checks guard against collisions.
                        switch (elemType.hashCode()) {
                            case -891990013:
                                if (elemType.equals("street")) {
                                    addressType = AddressType.ROAD;
                                    break;
                                }
                                break;
                            case 995589851:
                                if (elemType.equals("administrativeArea")) {
                                    addressType = AddressType.AREA;
                                    break;
                                }
                                break;
                            case 1900805475:
                                if (elemType.equals("locality")) {
                                    // Within locality, city and town map directly, and every other
                                    // localityType, including an empty one, becomes PLACE_HAMLET;
                                    // e.g. localityType postalCode yields PLACE_HAMLET.
                                    addressType = (localityType.equals("city") ? AddressType.PLACE_CITY : (localityType.equals("town") ? AddressType.PLACE_TOWN : AddressType.PLACE_HAMLET));
                                    break;
                                }
                                break;
                        }
                        UiHelpers.setAddressType(elem, addressType);

                        // Only items that passed every check above reach the list, in response
                        // order.
                        target.add(elem);
                    }
                }
            }
        }
    }
}
