/*
 * Event value that keeps only the enabled boolean given to its constructor.
 */
package app.event;

public final class OnFlagChanged {
    public final boolean enabled;

    public OnFlagChanged(String flag, boolean enabled) {
        this.enabled = enabled;
    }
}
