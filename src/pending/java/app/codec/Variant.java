/*
 * A NamedValue subtype built from a name and ordinal, adding no state.
 */
package app.codec;

import app.base.NamedValue;

public final class Variant extends NamedValue {
    public Variant(String name, int ordinal) {
        super(name, ordinal);
    }
}
