/*
 * Empty subclass of EventViewModel that adds no members of its own.
 */
package app.permissions;

import app.dialog.EventViewModel;

public final class PlaceholderDialog extends EventViewModel {
}
