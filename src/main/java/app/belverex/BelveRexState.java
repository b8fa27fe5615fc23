/*
 * Immutable value holding a location together with a location count and horizontal and vertical
 * accuracy, with equality, hashing and text output over all four fields.
 */
package app.belverex;

import locus.api.objects.extra.Location;

public final class BelveRexState {
    public final Location loc;
    public final int numOfLocs;
    public final double accHor;
    public final double accVer;

    public BelveRexState(Location loc, int numOfLocs, double accHor, double accVer) {
        this.loc = loc;
        this.numOfLocs = numOfLocs;
        this.accHor = accHor;
        this.accVer = accVer;
    }

    public final Location getLocation() {
        return loc;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BelveRexState)) {
            return false;
        }
        BelveRexState other = (BelveRexState) o;
        // The location is compared by reference, so two states holding equal but distinct Location
        // objects are not equal.
        if (loc != other.loc) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike the ==
        // operator.
        return numOfLocs == other.numOfLocs
                && Double.compare(accHor, other.accHor) == 0
                && Double.compare(accVer, other.accVer) == 0;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null location; a null loc throws here.
        int result = loc.hashCode();
        result = result * 31 + Integer.hashCode(numOfLocs);
        result = result * 31 + Double.hashCode(accHor);
        return result * 31 + Double.hashCode(accVer);
    }

    @Override
    public final String toString() {
        return "BelveRexState(loc=" + loc + ", numOfLocs=" + numOfLocs + ", accHor=" + accHor
                + ", accVer=" + accVer + ")";
    }
}
