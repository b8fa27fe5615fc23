/*
 * Lists three recording states: INACTIVE, RECORDING and PAUSED.
 */
package app.track3;

public enum RecordingState {
    INACTIVE,
    RECORDING,
    PAUSED;

    RecordingState() {
    }
}
