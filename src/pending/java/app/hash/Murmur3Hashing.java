/*
 * Stateless object whose identity is its type: any two instances are equal, all share the class's
 * hash code, and toString reports seed 0.
 */
package app.hash;

import java.io.Serializable;

import p50.f0_2;

public final class Murmur3Hashing extends f0_2 implements Serializable {
    public static final int seed;

    static {
        seed = 0;
        // Reading the field makes sure HashSeed is initialised.
        int hashSeed = HashSeed.seed;
    }

    public Murmur3Hashing() {
        super();
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Murmur3Hashing;
    }

    @Override
    public int hashCode() {
        return Murmur3Hashing.class.hashCode();
    }

    @Override
    public String toString() {
        return "Hashing.murmur3_128(" + 0 + ")";
    }
}
