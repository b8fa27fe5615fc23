/*
 * Result categories that reverse-geocoding parsers tag each parsed Address with.
 */
package geo.geocode;

public enum AddressType {
    ADDRESS,
    AREA,
    PLACE_CITY,
    PLACE_HAMLET,
    PLACE_TOWN,
    ROAD,
}
