/*
 * Event that wraps a LifecycleState. Two events are equal when their states are the same object
 * (==), and the hash is the state's hash, so event must be non-null.
 */
package app.event;

import app.base.LifecycleState;

public final class OnAppLifecycleEvent {
    public final LifecycleState event;

    public OnAppLifecycleEvent(LifecycleState event) {
        this.event = event;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof OnAppLifecycleEvent) && this.event == ((OnAppLifecycleEvent) other).event;
    }

    @Override
    public final int hashCode() {
        return this.event.hashCode();
    }

    @Override
    public final String toString() {
        return "OnAppLifecycleEvent(event=" + this.event + ')';
    }
}
