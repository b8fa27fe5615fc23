package app.fenralia;

import androidx.compose.runtime.ComposerImpl;

/** Group helpers of the composable styles. */
public final class GroupUtils {

    private GroupUtils() {
    }

    /**
     * Closes the group the caller opened (a node when isNode, else a replace group) and returns
     * value, the result computed inside it.
     */
    public static Object endGroup(ComposerImpl composer, boolean isNode, Object value) {
        if (isNode) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
        return value;
    }
}
