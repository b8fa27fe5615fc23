/*
 * One-shot pre-draw hook: on the next frame it unregisters itself and, if behavior.a_3 still
 * equals expectedState, calls behavior.w with the FAB, the view and the FAB's K.b.
 */
package app.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import app.widget.ExpandableChild;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View view;
    public final int expectedState;
    public final ExpandableChild fab;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior, View view, int state, ExpandableChild fab) {
        this.behavior = behavior;
        this.view = view;
        this.expectedState = state;
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first keeps it from firing again on later frames.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.a_3 == this.expectedState) {
            // The cast throws ClassCastException unless fab is a FloatingActionButton.
            this.behavior.w((View) this.fab, this.view, ((FloatingActionButton) this.fab).K.b, false);
        }

        // Returning false cancels the current drawing pass.
        return false;
    }
}
