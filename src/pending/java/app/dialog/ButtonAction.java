/*
 * Button callback, given the dialog and which code (-1, -2 or -3).
 */
package app.dialog;

public interface ButtonAction {
    boolean onClick(
            final SidePanelDialog dialog,
            final int which
    );
}
