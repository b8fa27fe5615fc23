/*
 * Value-like class whose equality, hash and text all use the constant 0.0f, so any two Extra
 * instances are equal, share one hash code and print the same text.
 */
package app.ui7;

import text.MessageBuilder;

public final class Extra {

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof Extra) && (Float.compare(0.0f, 0.0f) == 0));
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f);
    }

    @Override
    public final String toString() {
        return MessageBuilder.concat("Extra(value=", v3.f_2.c(0.0f), ")");
    }
}
