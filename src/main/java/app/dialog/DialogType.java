/*
 * Presets that set cancelability and a default negative button in DialogBuilder.
 */
package app.dialog;

public enum DialogType {
    BASIC,
    INFO,
    QUESTION,
    WARNING
}
