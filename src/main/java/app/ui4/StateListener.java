/*
 * Callback interface with two no-argument, no-result methods: onHide, onShow.
 */
package app.ui4;

public interface StateListener {
    void onHide();

    void onShow();
}
