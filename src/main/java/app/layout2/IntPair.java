/*
 * An immutable type built from two ints; its constructor stores neither value.
 */
package app.layout2;

public final class IntPair {
    public IntPair(int first, int second) {
    }
}
