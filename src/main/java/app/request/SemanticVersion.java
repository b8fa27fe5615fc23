/*
 * Holds a three-part version, checks that each part lies in 0..255, and packs the parts into one
 * int that drives comparison, equality and hashing. toString gives the dotted form, for example
 * 2.3.21.
 */
package app.request;

/**
 * SemanticVersion.
 *
 * @property major major version.
 * @property minor minor version.
 * @property patch patch version.
 */
public final class SemanticVersion implements Comparable {
    public final int major;
    public final int minor;
    public final int patch;
    public final int packed;
    public static final SemanticVersion CURRENT = new SemanticVersion(2, 3, 21);

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // A part below 0 or above 255 leaves inRange false, and the constructor throws
        // IllegalArgumentException with the dotted numbers, e.g. "Version components are out of
        // range: 1.256.0".
        boolean inRange = false;
        if (0 <= major ? major < 256 : false) {
            inRange = false;
            if (0 <= minor ? minor < 256 : false) {
                inRange = 0 <= patch ? patch < 256 : false;
            }
        }

        if (!inRange) {
            StringBuilder builder = (new StringBuilder()).append("Version components are out of range: ");
            builder = builder.append(this.major).append('.');
            builder = builder.append(this.minor).append('.');
            String message = builder.append(this.patch).toString();
            throw new IllegalArgumentException(message.toString());
        } else {
            // all components fit in one byte each
            this.packed = (this.major << 16) + (this.minor << 8) + this.patch;
        }
    }

    @Override
    public int compareTo(Object obj) {
        // An argument that is not a SemanticVersion throws ClassCastException here.
        SemanticVersion other = (SemanticVersion) obj;
        // Subtraction cannot overflow because packed stays within 0..16777215; e.g. 2.3.21 packs
        // to 131072 + 768 + 21 = 131861.
        return this.packed - other.packed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            // A null argument or one of another type becomes null and compares unequal.
            SemanticVersion other = (SemanticVersion) (obj instanceof SemanticVersion ? obj : (Object) null);
            return other == null ? false : this.packed == other.packed;
        }
    }

    @Override
    public int hashCode() {
        return this.packed;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append(this.major).append('.');
        builder = builder.append(this.minor).append('.');
        return builder.append(this.patch).toString();
    }
}
