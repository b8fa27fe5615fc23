/*
 * Callback set for map events: the map view itself, a screen point with its geo point, item lists,
 * and locations. Every method has an empty default, so implementers override only the events they
 * need.
 */
package app.map.screen;

import app.map.input.GeoPoint;
import geometry.ScreenPoint;

import com.dradenia.locus.maps.MapScreenView;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public interface MapEventListener {

    default void onMapView(MapScreenView mapScreenView) {
    }

    default void onMapViewPoint(MapScreenView mapScreenView, ScreenPoint screenPoint, GeoPoint geoPoint) {
    }

    default void onItems(ArrayList arrayList) {
    }

    default void onPointItems(ScreenPoint screenPoint, ArrayList arrayList) {
    }

    default void onPointLocation(ScreenPoint screenPoint, Location location, boolean z) {
    }

    default void onLocation(Location location, boolean z) {
    }
}
