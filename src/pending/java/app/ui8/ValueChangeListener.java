/*
 * Callback with a stepper view and its new numeric value.
 */
package app.ui8;

public interface ValueChangeListener {
    void onValueChanged(NumberStepperView numberStepperView, double d);
}
