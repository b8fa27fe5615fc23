/*
 * Three priority levels a location consumer reports, LOW by default.
 */
package app.location2;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
