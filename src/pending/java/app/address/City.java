/*
 * Place subtype for a city or similar settlement that adds type, coordinates, population and a
 * parent link; parentCityId is the stored id, and region holds the parent object.
 */
package app.address;

public final class City extends Place {
    public City region;
    public int type;
    public double longitude;
    public double latitude;
    public long population;
    /** Id of the parent city (0 = none); AddressFinder resolves it into region. */
    public long parentCityId;

    @Override
    public final String toString() {
        return "City [id:" + this.id + ", name:" + this.name + ", nameDef:" + this.nameDef + ", langCode:"
                + this.langCode + ", type:" + this.type + ", longitude:" + this.longitude + ", latitude:"
                + this.latitude + ", region:" + null + "]";
    }
}
