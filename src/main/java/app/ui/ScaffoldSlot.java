/*
 * Defines five slot constants with ordinals 0 to 4 in declaration order: TopBar, MainContent,
 * Snackbar, Fab, BottomBar.
 */
package app.ui;

public enum ScaffoldSlot
{
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar
}
