/*
 * Declares an interface with no members; implementing it adds no methods.
 */
package app.reflect2;

public interface Marker {
}
