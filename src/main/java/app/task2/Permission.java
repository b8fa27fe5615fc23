/*
 * Three permission levels, and TaskState assigns one of them to each of its states.
 */
package app.task2;

public enum Permission {
    DISABLED,
    ALLOW,
    ALLOW_CONFIRM
}
