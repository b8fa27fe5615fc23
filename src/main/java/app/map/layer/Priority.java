/*
 * Three levels whose ordinals rise from LOW to HIGH in declaration order.
 */
package app.map.layer;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
