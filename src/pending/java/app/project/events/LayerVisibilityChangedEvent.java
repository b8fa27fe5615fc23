package app.project.events;

import com.dradenia.locus.gis.project.layers.LayerDb;

/**
 * Event for notification about visibility change on any layer type.
 *
 * @property layer The layer whose visibility state may have changed.
 * @property visible The updated visibility state.
 */
public final class LayerVisibilityChangedEvent {
    public final LayerDb layer;

    public final boolean visible;

    public LayerVisibilityChangedEvent(LayerDb layer, boolean visible) {
        this.layer = layer;

        this.visible = visible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LayerVisibilityChangedEvent)) return false;

        LayerVisibilityChangedEvent other = (LayerVisibilityChangedEvent) o;
        // layer must not be null. Events are equal only when both the layer and the visibility
        // flag match.
        return this.layer.equals(other.layer) && this.visible == other.visible;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, e.g. layer hash 7 and visible=true give 7*31 + 1231
        // = 1448.
        int result = layer.hashCode() * 31;
        return result + Boolean.hashCode(visible);
    }

    @Override
    public final String toString() {
        return "OnLayerVisibilityChanged(layer=" + this.layer + ", visible=" + this.visible + ")";
    }
}
