/*
 * Immutable value for one tile resolution scale: a dpi, a float multiplier and the text put in
 * place of a url placeholder, with suffix and scale mirroring the last two. Equality, hashing and
 * toString use only dpi, multiplier and replace.
 */
package app.locus.tiles;

public final class TileScale {
    public final int dpi;
    public final float multiplier;
    public final String replace;
    /** The same as replace: the text that stands for "{ts}" in a map url. */
    public final String suffix;
    /** The same as multiplier: the resolution scale the provider takes. */
    public final float scale;

    /**
     * replace must not be null, since equals and hashCode call methods on it.
     */
    public TileScale(float multiplier, int dpi, String replace) {
        this.dpi = dpi;
        this.multiplier = multiplier;
        this.replace = replace;
        this.suffix = replace;
        this.scale = multiplier;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TileScale) {
                TileScale that = (TileScale) other;
                // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, in line with
                // Float.hashCode, so equal objects hash equally.
                if (dpi == that.dpi && Float.compare(multiplier, that.multiplier) == 0 && replace.equals(that.replace)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(dpi);
        // The hash is (hash(dpi) * 31 + hash(multiplier)) * 31 + hash(replace), the usual 31-based
        // combination over the three fields that equals compares.
        result = (result * 31 + Float.hashCode(multiplier)) * 31;
        return result + replace.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TileScale(dpi=");
        sb.append(dpi);
        sb.append(", multiplier=");
        sb.append(multiplier);
        sb.append(", replace=");
        sb.append(replace);
        sb.append(")");
        return sb.toString();
    }
}
