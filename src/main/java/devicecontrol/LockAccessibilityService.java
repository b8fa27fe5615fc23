/*
 * Abstract accessibility service base exposing a single constant, NO_FLAGS, set to zero.
 */
package devicecontrol;

import android.accessibilityservice.AccessibilityService;

public abstract class LockAccessibilityService extends AccessibilityService {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }
}
