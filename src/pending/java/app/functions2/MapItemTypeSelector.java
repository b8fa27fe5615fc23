package app.functions2;

import app.compose.DisposableCallback;

import app.map.view.MapContent;

/**
 * When disposed, removes the screen's map item from the item manager (the key the screen added it
 * under): kind 0 grid, 1 polygon, any other kind lines.
 */
public final class MapItemTypeSelector implements DisposableCallback {
    public final int kind;
    public final MapContent mapContent;

    public MapItemTypeSelector(MapContent mapContent, int kind) {
        this.kind = kind;
        this.mapContent = mapContent;
    }

    /**
     * Runs only at disposal, so the item goes when the effect leaves, not when it starts.
     */
    @Override
    public final void dispose() {
        int kind = this.kind;
        MapContent mapContent = this.mapContent;
        switch (kind) {
            case 0:
                mapContent.getItemManager().removeItem("GRID_MAP_ITEM");
                return;
            case 1:
                mapContent.getItemManager().removeItem("MAP_ITEM_POLYGON");
                return;
            default:
                mapContent.getItemManager().removeItem("MAP_ITEM_LINES");
                return;
        }
    }
}
