package app.selection;

import androidx.annotation.Nullable;

import app.map.layer.MapItem;

/**
 * The array may be null, so check it before indexing.
 */
public abstract class PointsHolder {

    /**
     * Points held as an array.
     */
    public @Nullable MapItem[] points;
}
