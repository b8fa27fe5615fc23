/*
 * Callback that receives the SourceIcon a user picked from an icon set.
 */
package app.icons;

public interface IconSelectionListener {
    void onIconSelected(SourceIcon icon);
}
