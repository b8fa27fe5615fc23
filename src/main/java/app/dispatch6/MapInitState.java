/*
 * The two initialization states a map can report: waiting or initializing.
 */
package app.dispatch6;

/**
 * Initialization state.
 *
 */
public enum MapInitState {

    WAITING,

    INITIALIZING,
}
