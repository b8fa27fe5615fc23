/*
 * Stateless singleton value for the no-update mode; any NoneMode compares equal, hashes to one
 * fixed constant and prints as None.
 */
package app.update;

import helpers.FragmentHelper;

public final class NoneMode extends FragmentHelper {
    public static final NoneMode INSTANCE = new NoneMode();

    @Override
    public final boolean equals(Object obj) {
        // Equality is by type because the public constructor allows several instances.
        return this == obj || (obj instanceof NoneMode);
    }

    @Override
    public final int hashCode() {
        return 416347216;
    }

    @Override
    public final String toString() {
        return "None";
    }

    public NoneMode() {
        super(0);
    }
}
