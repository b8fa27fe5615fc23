/*
 * Keeps one ComposableLambdaImpl, created at class load with a fixed key, untracked, wrapping
 * n_2.c, shared by callers.
 */
package app.ui.popup;

import app.ui.popup.n_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsDialog {
    public static final ComposableLambda dialogSingleton =
            new ComposableLambdaImpl(-1131826196, false, n_2.c);
}
