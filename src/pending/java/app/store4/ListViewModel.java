/*
 * Declares no members, so all its behavior comes from EventViewModel.
 */
package app.store4;

import app.dialog.EventViewModel;

public final class ListViewModel extends EventViewModel {
}
