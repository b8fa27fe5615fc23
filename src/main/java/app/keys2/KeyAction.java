/*
 * Value key that identifies a keyboard shortcut by key code and shift state. Two instances are
 * equal exactly when both fields match, which lets it serve as a hash map key for key bindings.
 */
package app.keys2;

import badge.util.CommonUtils;

public final class KeyAction {
    public final int keyCode;
    public final boolean shift;

    public KeyAction(int keyCode, boolean shift) {
        this.keyCode = keyCode;
        this.shift = shift;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyAction)) {
            return false;
        }
        KeyAction keyAction = (KeyAction) obj;
        return this.keyCode == keyAction.keyCode && this.shift == keyAction.shift;
    }

    public int hashCode() {
        // The Boolean.hashCode(false) term is a constant, so the hash varies only with keyCode and
        // shift, the same fields equals compares.
        return Boolean.hashCode(false) + CommonUtils.combineBooleanHash(Integer.hashCode(this.keyCode) * 31, 31, this.shift);
    }

    public String toString() {
        // The longClick part is always printed as false because the class has no such field.
        return "KeyAction(keyEvent=" + this.keyCode + ", shift=" + this.shift + ", longClick=" + false + ")";
    }
}
