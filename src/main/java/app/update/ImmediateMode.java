/*
 * Stateless singleton value for the immediate update mode; any ImmediateMode compares equal,
 * hashes to one fixed constant and prints as Immediate.
 */
package app.update;

import helpers.FragmentHelper;

public final class ImmediateMode extends FragmentHelper {
    public static final ImmediateMode INSTANCE = new ImmediateMode();

    @Override
    public final boolean equals(Object obj) {
        // Equality is by type, not identity, because the public constructor lets more than one
        // instance exist.
        return this == obj || (obj instanceof ImmediateMode);
    }

    @Override
    public final int hashCode() {
        return -337714791;
    }

    @Override
    public final String toString() {
        return "Immediate";
    }

    public ImmediateMode() {
        super(0);
    }
}
