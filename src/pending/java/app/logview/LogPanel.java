/*
 * View model type with no members of its own beyond EventViewModel.
 */
package app.logview;

import app.dialog.EventViewModel;

public final class LogPanel extends EventViewModel {
}
