/*
 * Mutable zoom request holding a target view, a target scale and an animation flag.
 */
package zoom;

import app.util7.Dispatcher;

import mapmodel.ViewState;

public final class ZoomTarget extends Dispatcher {

    public ViewState target2;

    public double targetScale;

    public boolean animated;

    public ZoomTarget(int type) {
        super(type);
    }
}
