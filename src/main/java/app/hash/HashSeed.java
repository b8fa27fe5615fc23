/*
 * Holds a static seed fixed at zero; the clock value read is discarded.
 */
package app.hash;

public abstract class HashSeed {
    public static final int seed;

    static {
        seed = 0;
        System.currentTimeMillis();
    }
}
