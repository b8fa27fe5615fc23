/*
 * Single shared sentinel that the lazy holders compare by identity to detect values not yet
 * computed.
 */
package app.request;

public final class Uninitialized {
    public static final Uninitialized INSTANCE = new Uninitialized();
}
