/*
 * Sets the enabled flag on each visited view and leaves groups untouched; the target view itself
 * is skipped unless keepClickable is true. The MapContent constructor leaves both flags false.
 * With that target, setEnabled also resets the MapContent's view state, and refresh updates its
 * orientation sensor.
 */
package app.ui4;

import android.view.View;
import android.view.ViewGroup;

import app.map.view.MapContent;

public class EnabledViewVisitor implements ViewVisitor {
    public final Object target;
    public boolean keepClickable;
    public boolean enabled;

    public EnabledViewVisitor(View target, boolean keepClickable, boolean enabled) {
        this.target = target;
        this.keepClickable = keepClickable;
        this.enabled = enabled;
    }

    public EnabledViewVisitor(MapContent mapContent) {
        this.target = mapContent;
    }

    @Override
    public void visitView(View view) {
        // The comparison is by identity, so only the exact target instance is skipped.
        if (view == (View) this.target && !keepClickable) {
            return;
        }
        view.setEnabled(enabled);
    }

    @Override
    public void visitGroup(ViewGroup group) {
    }

    public boolean getKeepClickable() {
        return keepClickable;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public void setKeepClickable(boolean keepClickable) {
        this.keepClickable = keepClickable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        ((MapContent) this.target).resetViewState();
    }

    public void refresh() {
        ((MapContent) this.target).updateOrientationSensor();
    }
}
