/*
 * Immutable pair of two strings whose constructor throws NullPointerException, via getClass(), if
 * either argument is null.
 */
package app.work;

public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
