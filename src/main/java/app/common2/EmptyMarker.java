/*
 * Declares a final class with no fields or methods beyond the default constructor.
 */
package app.common2;

public final class EmptyMarker {
}
