/*
 * Adds nothing to its base class; it only gives that base its own type.
 */
package app.store3;

import app.dialog.EventViewModel;

public final class EmptyStoreDialog extends EventViewModel {

    public EmptyStoreDialog() {
        super();
    }
}
