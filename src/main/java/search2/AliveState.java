/*
 * Two-valued liveness state: a thing is either alive or dead.
 */
package search2;

public enum AliveState {
    ALIVE,
    DEAD
}
