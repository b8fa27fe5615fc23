package app.selection;

import androidx.annotation.NonNull;

public interface SelectionListener {

    /**
     * The default does nothing, so implementers override only the callbacks they need.
     */
    default void onViewportChanged(double zoom, double rotation) {
    }

    /**
     * Selection content changed.
     *
     * @param contentChange parameters of how selection changed
     */
    void onContentChanged(@NonNull ContentChange contentChange);

    /**
     * Current shape geometry type changed.
     *
     * @param geometryType new type of geometry
     */
    default void onGeometryTypeChanged(@NonNull GeometryType geometryType) {
    }
}
