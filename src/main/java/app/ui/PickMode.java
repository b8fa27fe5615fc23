/*
 * Two pick modes as enum constants: Selector and InnerCircle.
 */
package app.ui;

public enum PickMode {
    Selector,
    InnerCircle
}
