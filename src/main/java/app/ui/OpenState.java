/*
 * Two-state enum, Closed then Open, so Closed has ordinal 0.
 */
package app.ui;

public enum OpenState {
    Closed,
    Open
}
