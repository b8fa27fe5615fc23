package app.map.view;

import app.map.layer2.TileLayer;

/**
 * Action invoked on a MapRenderListener with a bound layer.
 * Kind 0 does nothing, any other kind calls onItemAdded(layer).
 */
public final class MapItemAction2 implements kotlin.jvm.functions.Function1 {

    public final TileLayer target;
    public final int kind;

    // the kind argument is ignored, this constructor always creates kind 0
    public MapItemAction2(final int kind, final TileLayer target) {
        this.kind = 0;
        this.target = target;
    }

    public MapItemAction2(final TileLayer layer) {
        this.kind = 1;
        this.target = layer;
    }

    @Override
    public final Object invoke(final Object param) {
        // The cast happens before the kind check, so even kind 0 throws ClassCastException for a
        // non-listener argument.
        MapRenderListener listener = (MapRenderListener) param;
        switch (kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            default:
                listener.onItemAdded(target);
                return kotlin.Unit.INSTANCE;
        }
    }
}
