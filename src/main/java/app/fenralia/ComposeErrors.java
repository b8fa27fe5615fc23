package app.fenralia;

import androidx.compose.runtime.Composer;

import kotlin.NoWhenBranchMatchedException;

/**
 * Errors of composable code.
 */
public final class ComposeErrors {

    private ComposeErrors() {
    }

    /**
     * For a composable 'when' over a sealed type whose value matched none of the branches: opens
     * the group of the missing branch under {@code key} and closes it again (a node when
     * {@code node} is set, else a replace group), as each branch does, and returns the exception
     * for the caller to throw.
     */
    public static NoWhenBranchMatchedException noBranchMatched(Composer composer, int key, boolean node) {
        composer.startReplaceGroup(key);
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
        return new NoWhenBranchMatchedException();
    }
}
