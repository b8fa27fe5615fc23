/*
 * An EventViewModel with no state of its own beyond what its parent provides.
 */
package app.menu;

import app.dialog.EventViewModel;

public final class PlaceholderViewModel extends EventViewModel {
    
    public PlaceholderViewModel() {
        super();
    }
}
