/*
 * Static wrappers over Android's async trace sections.
 */
package tracing;

import android.os.Trace;

public abstract class TraceSections {

    /**
     * Begin and end must pass the same label and cookie to close the matching section.
     */
    public static void beginSection(int cookie, String label) {
        Trace.beginAsyncSection(label, cookie);
    }

    public static void endSection(int cookie, String label) {
        Trace.endAsyncSection(label, cookie);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
