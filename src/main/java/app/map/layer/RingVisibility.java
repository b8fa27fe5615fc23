/*
 * Three ring visibility choices: always shown, shown by default, or disabled.
 */
package app.map.layer;

public enum RingVisibility {
    ALWAYS,
    DEFAULT,
    DISABLE
}
