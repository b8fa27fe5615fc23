/*
 * Holds a value known at construction; getValue returns it directly and toString renders it,
 * printing "null" for a null value.
 */
package app.request;

import java.io.Serializable;

public final class InitializedLazy implements Lazy, Serializable {
    public final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
