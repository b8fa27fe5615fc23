/*
 * Where a generated container sits: full screen or inner.
 */
package app.ui8;

public enum ContainerPlacement {
    SCREEN_NORMAL,
    INNER
}
