/*
 * Acts as a callback bound to a layer fragment and an action code. Code 0 takes a PorterDuff.Mode,
 * reapplies it to the fragment's tile layer with that layer's cached opacity and enabled flag,
 * then redraws the map. Any other code takes a View and opens the layer detail screen in the main
 * activity. Both branches return VoidValue.INSTANCE.
 */
package mapsettings;

import android.graphics.PorterDuff;
import android.view.View;

import app.autozoom.MapPaints;
import app.autozoom.PaintCache;
import app.common.AppContext;
import app.flow.BaseMainActivity;
import app.map.layer2.TileLayer;
import app.mapstyle.MapThemes;
import app.request.VoidValue;

import kotlin.jvm.functions.Function1;

/**
 * Actions of {@link LayerMapBasicFragment}: action 0 changes the blend mode of the map
 * layer, any other action opens the layer detail.
 */
public final class MapLayerAction implements Function1<Object, Object> {

    /**
     * Despite its name, this holds the action code chosen in invoke, not a layer.
     */
    public final int getTileLayer;

    public final LayerMapBasicFragment layerMapBasicFragment;

    public MapLayerAction(final LayerMapBasicFragment layerMapBasicFragment, final int getTileLayer) {
        this.getTileLayer = getTileLayer;
        this.layerMapBasicFragment = layerMapBasicFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final int getTileLayer = this.getTileLayer;
        final Object result = VoidValue.INSTANCE;
        final LayerMapBasicFragment layerMapBasicFragment = this.layerMapBasicFragment;
        switch (getTileLayer) {
            case 0: {
                // The argument must match the code. A value other than a Mode throws
                // ClassCastException here.
                final PorterDuff.Mode mode = (PorterDuff.Mode) o;
                final int textSize = MapPaints.textSize;
                final TileLayer tileLayer = layerMapBasicFragment.mapLayer;
                final PaintCache paintCache = tileLayer.getLayerComposer();
                // Only the blend mode changes; the cached opacity and enabled flag are passed back as they
                // are.
                tileLayer.setBlendMode(paintCache.opacity, mode, paintCache.enabled);
                // The map is redrawn so that the new blend mode becomes visible.
                tileLayer.map.invalidateMap();
                return result;
            }
            default: {
                ((View) o).getClass();
                final MapThemes instance = MapThemes.INSTANCE;
                final BaseMainActivity activity = AppContext.mainActivity;
                final TileLayer tileLayer = layerMapBasicFragment.mapLayer;
                // Uses the global main activity, not the fragment, as the host for the detail
                // screen.
                MapThemes.openLayerDetail(activity, tileLayer);
                return result;
            }
        }
    }
}
