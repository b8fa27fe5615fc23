/*
 * Declares four constants; the static block builds four combination sets and keeps none of them.
 */
package app.wire;

import java.util.EnumSet;

public enum AccessFlags {
    X,
    Y,
    Z,
    M;

    static {
        EnumSet.of(X, Y);
        EnumSet.of(X, Y, Z);
        EnumSet.of(X, Y, M);
        EnumSet.of(X, Y, Z, M);
    }
}
