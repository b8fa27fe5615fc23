/*
 * Pairs the transformer that setCrs in WmsProvider builds with an axis-swap flag, and exposes that
 * transformer, flag and one eight-element array under several field names.
 */
package wms;

import app.map.proj.ProjTransformer;

public final class CrsTransform {

    public final boolean flipped;

    public final ProjTransformer layer;

    public final Object lock;

    public final double[] matrix;

    /** The fields above under the names WmsLayer and WmsFeatureInfoTask read. */
    public final boolean swapAxes;

    public final ProjTransformer projection;

    public final ProjTransformer transformer;

    public final double[] buffer;

    public final double[] points;

    /**
     * The alias fields share references, so writing into buffer or points changes matrix; lock is
     * a new monitor for each instance.
     */
    public CrsTransform(ProjTransformer projectionTransform, boolean flipped) {
        lock = new Object();
        matrix = new double[8];
        layer = projectionTransform;
        this.flipped = flipped;
        swapAxes = flipped;
        projection = layer;
        transformer = layer;
        buffer = matrix;
        points = matrix;
    }
}
