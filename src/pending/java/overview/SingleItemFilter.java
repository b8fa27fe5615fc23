/*
 * Map item filter that accepts exactly one item, ignores panel changes and reports that it is not
 * in default mode.
 */
package overview;

import androidx.annotation.NonNull;

import app.actions.AppHelpers;
import app.map.layer.MapItemFilter;
import app.map.layer.MapItem;
import app.map.layer.RenderStyle;

public final class SingleItemFilter extends MapItemFilter {
    public final MapItem target;

    public SingleItemFilter(@NonNull MapItem target) {
        this.target = target;
    }

    @Override
    public boolean isPresent(@NonNull MapItem item) {
        // Compares by identity, so an equal but distinct MapItem instance does not match.
        return item == this.target;
    }

    @Override
    public void onPanelChanged(@NonNull MapItem item, RenderStyle param2) { }

    @Override
    public boolean isDefaultMode() {
        return false;
    }
}
