/*
 * Declares one query reporting whether the implementing object can be canceled.
 */
package app.ui4;

public interface Cancelable {
    boolean isCancelable();
}
