/*
 * Records in a public flag whether a zoom has ended since creation; later zoom ends leave it set.
 */
package app.lifecycle3;

import app.map.view.MapRenderListener;

public final class OneShotFlag implements MapRenderListener {

    public boolean done;

    @Override // app.map.view.MapRenderListener
    public final void onZoomEnd() {
        if (!this.done) {
            this.done = true;
        }
    }
}
