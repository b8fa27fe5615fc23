/*
 * Two looks for a dialog's button row, chosen when DialogBuilder builds it.
 */
package app.dialog;

public enum ButtonStyle {
    FLAT,
    PRIM_SEC
}
