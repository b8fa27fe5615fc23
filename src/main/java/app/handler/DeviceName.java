/*
 * Immutable holder wrapping one device name string in a public final field.
 */
package app.handler;

public final class DeviceName {
    public final String value;

    public DeviceName(String value) {
        this.value = value;
    }
}
