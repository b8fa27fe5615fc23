/*
 * Installs a shape outline provider on the frame layout when constructed and, on attachTo, sets
 * outline clipping from the inherited clipEnabled flag, requesting a full redraw when the flag is
 * set and just an outline recompute otherwise.
 */
package app.shape;

import android.view.View;
import android.widget.FrameLayout;

public final class ClipToOutlineDelegate extends OutlineHelper {
    public ClipToOutlineDelegate(FrameLayout frameLayout) {
        setOutline(frameLayout);
    }

    private void setOutline(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(this, 1));
    }

    @Override
    public final void attachTo(FrameLayout frameLayout) {
        frameLayout.setClipToOutline(!this.clipEnabled);
        if (this.clipEnabled) {
            frameLayout.invalidate();
        } else {
            frameLayout.invalidateOutline();
        }
    }

    @Override
    public final boolean shouldClip() {
        return this.clipEnabled;
    }
}
