/*
 * Wraps one Location as a UI state so that a chosen position can be sent as an action; equality
 * follows the identity of that location, and hashCode delegates to it.
 */
package app.gnss2;

import app.ui4.UiState;

import locus.api.objects.extra.Location;

public final class SetResult implements UiState {
    public final Location location;

    public SetResult(Location location) {
        this.location = location;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetResult)) {
            return false;
        }
        SetResult setResult = (SetResult) obj;
        // Compares by reference, so two results that hold equal but distinct Location objects are
        // unequal.
        return this.location == setResult.location;
    }

    public final int hashCode() {
        return this.location.hashCode();
    }

    public final String toString() {
        return "SetResult(location=" + this.location + ")";
    }
}
