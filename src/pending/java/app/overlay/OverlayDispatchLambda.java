package app.overlay;

import app.features.DispatchLambda;
import kotlin.jvm.functions.Function2;

/**
 * Child-element callback of the KML reader that runs DispatchLambda's body of the same kind: the
 * ground overlay passes kind 9, which reads the gx:LatLonQuad coordinates into the overlay.
 */
public final class OverlayDispatchLambda implements Function2 {
    public final DispatchLambda body;

    public OverlayDispatchLambda(Object overlay, int kind) {
        this.body = new DispatchLambda(overlay, kind);
    }

    @Override
    public final Object invoke(Object reader, Object name) {
        return body.invoke(reader, name);
    }
}
