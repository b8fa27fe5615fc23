/*
 * Wraps one InfoContainer reference in a small value object whose equality, hash and string form
 * come from that reference.
 */
package app.daynight;

import app.info.InfoContainer;

public final class OnNewDataContainer {
    public final InfoContainer dataContainer;

    public OnNewDataContainer(InfoContainer infoContainer) {
        this.dataContainer = infoContainer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality means the same container instance, not equality by the container's own equals.
        if (!(obj instanceof OnNewDataContainer) || this.dataContainer != ((OnNewDataContainer) obj).dataContainer) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "OnNewDataContainer(dc=" + this.dataContainer + ")";
    }

    @Override
    public int hashCode() {
        // Consistent with equals because identical references hash alike; a null container makes
        // this throw.
        return this.dataContainer.hashCode();
    }
}
