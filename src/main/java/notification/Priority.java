/*
 * Five priority steps in ascending order from lowest to highest.
 */
package notification;

public enum Priority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST
}
