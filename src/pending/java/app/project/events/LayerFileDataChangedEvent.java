/*
 * Immutable event carrying one LayerFileData whose property changed; equality and hash code are
 * delegated entirely to that object, so two events are equal exactly when their layer file data
 * are equal.
 */
package app.project.events;

import com.dradenia.locus.gis.project.layers.LayerFileData;

/**
 * Event notifying that property of [layerFileData] changed.
 *
 * @property layerFileData The changed layer file data.
 */
public final class LayerFileDataChangedEvent {
    public final LayerFileData layerFileData;

    public LayerFileDataChangedEvent(LayerFileData layerFileData) {
        this.layerFileData = layerFileData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LayerFileDataChangedEvent)) return false;
        LayerFileDataChangedEvent other = (LayerFileDataChangedEvent) o;

        // Calls equals on this event's own field, so that field must not be null.
        return this.layerFileData.equals(other.layerFileData);
    }

    @Override
    public final int hashCode() {
        return layerFileData.hashCode();
    }

    @Override
    public final String toString() {
        return "OnLayerFileDataStateChanged(layer=" + this.layerFileData + ")";
    }
}
