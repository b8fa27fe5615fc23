/*
 * Online map provider that keeps opacity in its own public field; the setter stores any value
 * unclamped and the getter returns it.
 */
package app.map.preset;

import app.locus.tiles.OnlineMapProvider;

public final class AlphaMapLayer extends OnlineMapProvider {

    public AlphaMapLayer(int id) {
        super(id);
    }

    public float opacity2;

    @Override
    public final void setOpacity(float opacity) {
        opacity2 = opacity;
    }

    @Override
    public final float getOpacity() {
        return opacity2;
    }

}
