/*
 * Plain holder for one decoded address point on a street (house number, special name, post code id
 * and location), with a toString that prints all four.
 */
package app.address;

import locus.api.objects.extra.Location;

public final class StreetInfo {
    public Location location;
    public String number;
    public int postCodeId;
    public String specialName;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Street [specialName:");
        sb.append(this.specialName).append(", number:").append(this.number).append(", location:").append(this.location);
        sb.append(", postCodeId:");
        return sb.append(this.postCodeId).append("]").toString();
    }
}
