/*
 * Stateless singleton value for the flexible update mode; any FlexibleMode compares equal, hashes
 * to one fixed constant and prints as Flexible.
 */
package app.update;

import helpers.FragmentHelper;

public final class FlexibleMode extends FragmentHelper {
    public static final FlexibleMode INSTANCE = new FlexibleMode();

    @Override
    public final boolean equals(Object obj) {
        // Equality is by type, not identity, because the public constructor lets more than one
        // instance exist.
        return this == obj || (obj instanceof FlexibleMode);
    }

    @Override
    public final int hashCode() {
        return -1211921181;
    }

    @Override
    public final String toString() {
        return "Flexible";
    }

    public FlexibleMode() {
        super(0);
    }
}
