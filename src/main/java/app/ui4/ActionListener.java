/*
 * Callback interface with one no-argument, no-result method, onAction.
 */
package app.ui4;

public interface ActionListener {
    void onAction();
}
