package wms;

import app.map.proj.ProjTransformer;

public final class CrsTransform {

    public final boolean flipped;

    public final ProjTransformer layer;

    public final Object lock;

    public final double[] matrix;

    /**
     * flipped is set by WmsProvider.setCrs when a WMS 1.3.0 CRS inverts its axes.
     */
    public CrsTransform(ProjTransformer projectionTransform, boolean flipped) {
        lock = new Object();
        matrix = new double[8];
        layer = projectionTransform;
        this.flipped = flipped;
    }
}
