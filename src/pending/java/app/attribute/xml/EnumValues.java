/*
 * Holds all AccessLevel constants, passed through e0_2.t, for ValueTransform variant 4 to search.
 */
package app.attribute.xml;

import app.project2.AccessLevel;

import app.collections2.e0_2;

public abstract class EnumValues {
    public static final z40.b_2 values = e0_2.t(AccessLevel.values());
}
