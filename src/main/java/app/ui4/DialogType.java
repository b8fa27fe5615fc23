/*
 * Lists the seven dialog kinds; DialogBuilder derives default buttons and message texts from each.
 */
package app.ui4;

public enum DialogType {
    CLEAR,
    DELETE,
    INFO,
    OVERWRITE,
    QUESTION,
    REMOVE,
    WARNING;

    private DialogType() {
    }
}
