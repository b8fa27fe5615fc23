/*
 * Immutable pair of a key code and a shift flag, with a getter for the code.
 */
package app.keys2;

public final class KeyCombo {
    public final int keyEvent;
    public final boolean shift;

    public KeyCombo(int keyEvent, boolean shift) {
        this.keyEvent = keyEvent;
        this.shift = shift;
    }

    /** The key code; same as keyEvent. */
    public int getKeyCode() {
        return keyEvent;
    }
}
