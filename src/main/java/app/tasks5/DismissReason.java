package app.tasks5;

/**
 * Types of dismiss reasons.
 */
public enum DismissReason {

    // ---------------------------------------------------------------------------------------------
    // enum definition
    // ---------------------------------------------------------------------------------------------

    SWIPE, TIMEOUT, UNTRACEABLE;
}
