/*
 * A street place with its line geometry and raw house data, plus a decoder for one house record.
 * readStreetInfo consumes a record from an ObjectReader relative to a base point, and getLocation
 * reduces the geometry to a single point.
 */
package app.address;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

import app.util5.AppHelper;
import app.util8.ObjectReader;
import geo.projection.GeometryUtils;
import org.locationtech.jts.geom.Geometry;

public final class Street extends Place {
    public ArrayList houses;
    public byte[] housesData;
    public Geometry geometry;

    public static StreetInfo readStreetInfo(ObjectReader reader, double baseLongitude, double baseLatitude) {
        StreetInfo streetInfo = new StreetInfo();
        streetInfo.specialName = "";
        streetInfo.number = "";
        streetInfo.location = null;
        streetInfo.postCodeId = 0;
        // A flag byte says which optional fields follow: bit 0 is the number, bit 1 the special
        // name, bit 2 the post code id. They are read in that order, and absent fields take no
        // bytes.
        byte flags = reader.readBytes(1)[0];
        if ((flags & 1) == 1) {
            String number = reader.readString();
            if (AppHelper.hasContent(number)) {
                streetInfo.number = number;
            }
        }
        if (((flags >> 1) & 1) == 1) {
            String specialName = reader.readString();
            if (AppHelper.hasContent(specialName)) {
                streetInfo.specialName = specialName;
            }
        }
        if (((flags >> 2) & 1) == 1) {
            streetInfo.postCodeId = reader.readInt();
        }
        // offsets from the base point, stored in units of 1/100000 degree
        double lonDelta = (reader.readInt() * 1.0d) / 100000.0d;
        double latDelta = (reader.readInt() * 1.0d) / 100000.0d;
        // Example: base longitude 14.0 and a stored 250 give 14.0 + 0.0025 = 14.0025.
        double longitude = baseLongitude + lonDelta;
        double latitude = baseLatitude + latDelta;
        // The record is dropped (null) when the location is invalid or zero, or when either delta
        // is zero so that a coordinate equals the base.
        if (GeometryUtils.isValidNonZeroLocation(longitude, latitude, false) && longitude != baseLongitude && latitude != baseLatitude) {
            streetInfo.location = new Location(latitude, longitude);
            return streetInfo;
        }
        return null;
    }

    public final Location getLocation() {
        Geometry geometry = this.geometry;
        if (geometry != null) {
            GeometryUtils geometryUtils = GeometryUtils.INSTANCE;
            // Uses the point that GeometryUtils.nearestPoint gives for the centroid, or the
            // centroid itself when that is null. Location takes latitude first, so y comes before
            // x.
            org.locationtech.jts.geom.Coordinate nearestPoint = GeometryUtils.nearestPoint(geometry, geometry.getCentroid());
            if (nearestPoint != null) {
                return new Location(nearestPoint.y, nearestPoint.x);
            }
            return new Location(this.geometry.getCentroid().getY(), this.geometry.getCentroid().getX());
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Street [id:");
        sb.append(this.id).append(", name:").append(this.name).append(", housesRaw:");
        byte[] rawHouses = this.housesData;
        // -1 marks a missing array or list, which keeps it apart from an empty one.
        sb.append(rawHouses != null ? rawHouses.length : -1).append(", houses:");
        ArrayList houseList = this.houses;
        sb.append(houseList != null ? houseList.size() : -1).append(", geom:").append(this.geometry).append("]");
        return sb.toString();
    }
}
