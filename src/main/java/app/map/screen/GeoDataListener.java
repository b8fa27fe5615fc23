/*
 * Callback receiving a screen point together with the GeoData updated there.
 */
package app.map.screen;

import geometry.ScreenPoint;

import locus.api.objects.geoData.GeoData;

public interface GeoDataListener {

    void onGeoDataUpdated(ScreenPoint screenPoint, GeoData geoData);
}
