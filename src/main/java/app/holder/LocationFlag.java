package app.holder;

import locus.api.objects.extra.Location;

/**
 * Holder class used for storage of [Location].
 * This class bind LocationFlag with Location.
 *
 * @param location This contains storedLocation
 * @param flag This contains storedLocationFlag
 */
public final class LocationFlag {
    public final Location location;
    public final boolean flag;

    /**
     * Location is stored without a null check; the flag has no default beyond the argument.
     */
    public LocationFlag(Location location, boolean flag) {
        super();
        this.location = location;
        this.flag = flag;
    }
}
