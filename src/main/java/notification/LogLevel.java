/*
 * Four message levels, ordered from idea through info and warning to error.
 */
package notification;

public enum LogLevel {

    IDEA,
    INFO,
    WARNING,
    ERROR;

}
