/*
 * Holds four mutable public int values and has no behavior of its own.
 */
package app.geo.filter;

public final class Bounds {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
