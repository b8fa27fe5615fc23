/*
 * Declares no members of its own; all behaviour comes from EventViewModel.
 */
package app.logging3;

import app.dialog.EventViewModel;

public final class LoggerExtension extends EventViewModel {

}
